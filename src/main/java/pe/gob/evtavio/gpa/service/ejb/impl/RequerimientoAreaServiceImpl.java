/*
 * Implements the area requirement service by forwarding each call to the injected DAO.
 * Registration saves the header first, then each detail line and user link in the returned DTO,
 * each tied to the header's id. Update saves the header, then updates each child that already has
 * an id and inserts each one that does not.
 */
package pe.gob.evtavio.gpa.service.ejb.impl;

import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;

import javax.ejb.EJB;
import javax.ejb.Stateless;

import org.apache.log4j.Logger;

import pe.gob.evtavio.gpa.adm.dao.RequerimientoAreaDAOLocal;
import pe.gob.evtavio.gpa.model.dto.DetalleRequerimientoAreaDTO;
import pe.gob.evtavio.gpa.model.dto.RequerimientoAreaDTO;
import pe.gob.evtavio.gpa.model.dto.RequerimientoAreaUsuarioDTO;
import pe.gob.evtavio.gpa.service.ejb.RequerimientoAreaServiceLocal;
import pe.gob.evtavio.gpa.util.ConstanteEJB;

/**
 * Stateless bean that delegates to the DAO. A failed search returns null and a failed update
 * false; a failed registration is logged and rethrown.
 */
@Stateless
public class RequerimientoAreaServiceImpl implements RequerimientoAreaServiceLocal {

	
	/**
	 * Injected by the container; every method reads or writes through it.
	 */
	@EJB
	private RequerimientoAreaDAOLocal requerimientoAreaDAOLocal;
	
	/**
	 * Built when each bean instance is created. ResourceBundle.getBundle throws
	 * MissingResourceException if the named bundle is absent, and then instance creation fails.
	 */
	ResourceBundle propGPA = ResourceBundle.getBundle(ConstanteEJB.PROPERTIES);
	final static Logger log = Logger.getLogger(RequerimientoAreaServiceImpl.class);
	
	@Override
	public List<RequerimientoAreaDTO> buscarRequerimientoArea(Integer numeroSolicitud, Integer identificadorTipo,Integer identificadorProgramacion,
			Integer identificadorUsuario,Date fechaInicio,Date fechaFin,Integer identificadorEstado) throws Exception {
		// Stays null if the DAO throws, so callers get null both on failure and when the DAO
		// itself returns null.
		List<RequerimientoAreaDTO> listaRequerimiento=null;
		try{
			listaRequerimiento=requerimientoAreaDAOLocal.buscarRequerimientoArea(numeroSolicitud, identificadorTipo,identificadorProgramacion,identificadorUsuario,fechaInicio,fechaFin,identificadorEstado);
		}catch(Exception e){
			log.error(e.getMessage(), e);
		}
		return listaRequerimiento;
	}

	@Override
	public RequerimientoAreaDTO registrarRequerimientoArea(RequerimientoAreaDTO requerimientoAreaDTO) throws Exception {
		try{
			
			// The header is saved first so that its generated id exists. Children are read from
			// the returned DTO, so it must carry both lists and the new id. If any call throws,
			// the exception reaches the caller.
			requerimientoAreaDTO=requerimientoAreaDAOLocal.registrarRequerimientoArea(requerimientoAreaDTO);
			
			// A null or empty list skips the loop. Each detail gets a new RequerimientoAreaDTO
			// holding only the header id, which replaces any reference it had; with header id 42,
			// every detail points at 42L. A null id raises NullPointerException, which is rethrown
			// below.
			if(requerimientoAreaDTO.getListaDetalleRequerimiento()!=null && requerimientoAreaDTO.getListaDetalleRequerimiento().size()>0 ){
				for(DetalleRequerimientoAreaDTO objeto: requerimientoAreaDTO.getListaDetalleRequerimiento()){
					objeto.setRequerimientoArea(new RequerimientoAreaDTO());
					objeto.getRequerimientoArea().setIdRequerimientoArea(requerimientoAreaDTO.getIdRequerimientoArea().longValue());
					requerimientoAreaDAOLocal.registrarDetalleRequerimientoArea(objeto);
				}
			}
			// User links are tied to the header the same way, after all detail lines are saved.
			if(requerimientoAreaDTO.getListaRequerimientoAreaUsuario()!=null && requerimientoAreaDTO.getListaRequerimientoAreaUsuario().size()>0 ){
				for(RequerimientoAreaUsuarioDTO objeto: requerimientoAreaDTO.getListaRequerimientoAreaUsuario()){
					objeto.setRequerimientoArea(new RequerimientoAreaDTO());
					objeto.getRequerimientoArea().setIdRequerimientoArea(requerimientoAreaDTO.getIdRequerimientoArea().longValue());
					requerimientoAreaDAOLocal.registrarRequerimientoAreaUsuario(objeto);
				}
			}
		}catch(Exception e){
			log.error(e.getMessage(), e);
			// Rows saved before the failure are not removed by this method.
			throw e;
		}
		// Returns the DTO the DAO returned, whose children now point at the header.
		return requerimientoAreaDTO;
	}

	@Override
	public Boolean actualizarRequerimientoArea(RequerimientoAreaDTO requerimientoAreaDTO) throws Exception {

		try{
			// The header id must already be set on the argument, because new children copy it from
			// there.
			requerimientoAreaDAOLocal.actualizarRequerimientoArea(requerimientoAreaDTO);
			
			if(requerimientoAreaDTO.getListaDetalleRequerimiento()!=null && requerimientoAreaDTO.getListaDetalleRequerimiento().size()>0 ){
				for(DetalleRequerimientoAreaDTO objeto: requerimientoAreaDTO.getListaDetalleRequerimiento()){
					// For details with ids 7 and null, the one with id 7 is updated and the other
					// is registered under the header id.
					if(objeto.getIdDetalleRequerimientoArea()!=null){
						requerimientoAreaDAOLocal.actualizarDetalleRequerimientoArea(objeto);
					}else{
						objeto.setRequerimientoArea(new RequerimientoAreaDTO());
						objeto.getRequerimientoArea().setIdRequerimientoArea(requerimientoAreaDTO.getIdRequerimientoArea().longValue());
						requerimientoAreaDAOLocal.registrarDetalleRequerimientoArea(objeto);
					}
					
				}
			}
			if(requerimientoAreaDTO.getListaRequerimientoAreaUsuario()!=null && requerimientoAreaDTO.getListaRequerimientoAreaUsuario().size()>0 ){
				for(RequerimientoAreaUsuarioDTO objeto: requerimientoAreaDTO.getListaRequerimientoAreaUsuario()){
					if(objeto.getIdRequerimientoAreaUsuario()!=null){
						requerimientoAreaDAOLocal.actualizarRequerimientoAreaUsuario(objeto);
					}else{
						objeto.setRequerimientoArea(new RequerimientoAreaDTO());
						objeto.getRequerimientoArea().setIdRequerimientoArea(requerimientoAreaDTO.getIdRequerimientoArea().longValue());
						requerimientoAreaDAOLocal.registrarRequerimientoAreaUsuario(objeto);
					}
				}
			}
			// True only when the header and every listed child were written without an exception.
			return true;
		}catch(Exception e){
			log.error(e.getMessage(), e);
			// Any failure, including a NullPointerException from a missing header id, becomes
			// false. Earlier writes are not undone here.
			return false;
		}
	}

	@Override
	public List<DetalleRequerimientoAreaDTO> buscarDetalleRequerimientoArea(
			DetalleRequerimientoAreaDTO detalleRequerimientoAreaDTO) throws Exception {
		List<DetalleRequerimientoAreaDTO> listaDetalleRequerimiento = null;
		try {
			// On a DAO exception the error is logged and null is returned, not an empty list.
			listaDetalleRequerimiento = requerimientoAreaDAOLocal.buscarDetalleRequerimientoArea(detalleRequerimientoAreaDTO);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		}
		return listaDetalleRequerimiento;
		
	}

	@Override
	public List<RequerimientoAreaUsuarioDTO> buscarRequerimientoAreaUsuario(
			RequerimientoAreaUsuarioDTO requerimientoAreaUsuarioDTO) throws Exception {
		List<RequerimientoAreaUsuarioDTO> listaRequerimientoAreaUsuarioDTO = null;
		try {
			// As in the detail search, a failure is logged and leaves null.
			listaRequerimientoAreaUsuarioDTO = requerimientoAreaDAOLocal.buscarRequerimientoAreaUsuario(requerimientoAreaUsuarioDTO);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		}
		return listaRequerimientoAreaUsuarioDTO;
	}

}
