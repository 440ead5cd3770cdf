/*
 * Stateless EJB service that passes queries straight to the injected RequerimientoUsuarioDAOLocal
 * and saves a three-level tree: a RequerimientoUsuarioDTO, its DetalleRequerimientoUsuarioDTO
 * list, and each detail's DetalleProductoUsuarioDTO list. Saving runs top-down, because each child
 * is linked to its parent through a fresh stub DTO holding only the parent's id, which must
 * already exist. Searches log failures and return null, registration logs and rethrows, and update
 * logs and reports failure as false.
 */
package pe.gob.evtavio.gpa.service.ejb.impl;

import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;

import javax.ejb.EJB;
import javax.ejb.Stateless;

import org.apache.log4j.Logger;

import pe.gob.evtavio.gpa.adm.dao.RequerimientoUsuarioDAOLocal;
import pe.gob.evtavio.gpa.model.dto.DetalleProductoUsuarioDTO;
import pe.gob.evtavio.gpa.model.dto.DetalleRequerimientoUsuarioDTO;
import pe.gob.evtavio.gpa.model.dto.RequerimientoUsuarioDTO;
import pe.gob.evtavio.gpa.service.ejb.RequerimientoUsuarioServiceLocal;
import pe.gob.evtavio.gpa.util.ConstanteEJB;

@Stateless
public class RequerimientoUsuarioServiceImpl implements RequerimientoUsuarioServiceLocal {

	/** Definiendo Objetos DAO. */

	@EJB
	private RequerimientoUsuarioDAOLocal requerimientoUsuarioDAOLocal;
    /**
     * Loaded per bean instance from the bundle named by ConstanteEJB.PROPERTIES; if getBundle
     * cannot find it, it throws MissingResourceException and the bean cannot be created.
     */
    ResourceBundle propGPA = ResourceBundle.getBundle(ConstanteEJB.PROPERTIES);
    static final Logger log = Logger.getLogger(RequerimientoUsuarioServiceImpl.class);
	
	public List<RequerimientoUsuarioDTO> buscarRequerimientoUsuario(Integer numeroSolicitud,Integer identificadorTipo,Integer identificadorUsuario,Date fechaInicio,Date fechaFin,Integer idEstado) throws Exception {
    	List<RequerimientoUsuarioDTO> listaRequerimiento = null;
        try {
        	// All six filters go to the DAO unchanged, so how null filters or dates are treated is
        	// decided there.
        	listaRequerimiento = requerimientoUsuarioDAOLocal.buscarRequerimientoUsuario(numeroSolicitud,identificadorTipo,identificadorUsuario,fechaInicio,fechaFin,idEstado);
        } catch (Exception e) {
            // The exception is only logged, so a failed query reaches the caller as a null list
            // rather than an error.
            log.error(e.getMessage(), e);
        }
        return listaRequerimiento;
	}
	
	public RequerimientoUsuarioDTO registrarRequerimientoUsuario(RequerimientoUsuarioDTO requerimientoUsuarioDTO) throws Exception {
    	try {
    		// The DTO is replaced by the one the DAO returns, so the header id read below is the
    		// one assigned on save.
    		requerimientoUsuarioDTO=requerimientoUsuarioDAOLocal.registrarRequerimientoUsuario(requerimientoUsuarioDTO);
    		if(requerimientoUsuarioDTO.getListaDetalle()!=null && requerimientoUsuarioDTO.getListaDetalle().size()>0){
    			for(DetalleRequerimientoUsuarioDTO objeto:requerimientoUsuarioDTO.getListaDetalle()){
    				// Any parent object already on the detail is discarded; the stub carries only
    				// the header id.
    				objeto.setRequerimientoUsuario(new RequerimientoUsuarioDTO());
    				objeto.getRequerimientoUsuario().setIdRequerimientoUsuario(requerimientoUsuarioDTO.getIdRequerimientoUsuario());
    				// The returned DTO is kept because its id, not one on the input detail, is
    				// what links the products below.
    				DetalleRequerimientoUsuarioDTO objetoDTO=requerimientoUsuarioDAOLocal.registrarDetalleRequerimientoUsuario(objeto);
    				if(objeto.getListaDetalleProducto()!=null && objeto.getListaDetalleProducto().size()>0){
    					for(DetalleProductoUsuarioDTO detalleProductoDTO:objeto.getListaDetalleProducto()){
    						// Each product gets its own stub holding the detail id just assigned,
    						// so products are saved only after their detail.
    						detalleProductoDTO.setDetalleRequerimientoUsuario(new DetalleRequerimientoUsuarioDTO());
    						detalleProductoDTO.getDetalleRequerimientoUsuario().setIdDetalleRequerimientoUsuario(objetoDTO.getIdDetalleRequerimientoUsuario());
    						requerimientoUsuarioDAOLocal.registrarDetalleProducto(detalleProductoDTO);
    					}
    				}
    			}
    		}
        } catch (Exception e) {
            // On failure the error is logged and rethrown, so the caller never takes an unsaved
            // DTO for a saved one.
            log.error(e.getMessage(), e);
            throw e;
        }
        return requerimientoUsuarioDTO;
	}
	
	public Boolean actualizarRequerimientoUsuario(RequerimientoUsuarioDTO requerimientoUsuarioDTO) throws Exception {
		DetalleRequerimientoUsuarioDTO objetoDTO;
    	try {
    		// The header is updated first; each detail is then updated or inserted depending on
    		// whether it already has an id.
    		requerimientoUsuarioDAOLocal.actualizarRequerimientoUsuario(requerimientoUsuarioDTO);
    		if(requerimientoUsuarioDTO.getListaDetalle()!=null && requerimientoUsuarioDTO.getListaDetalle().size()>0){
    			for(DetalleRequerimientoUsuarioDTO objeto:requerimientoUsuarioDTO.getListaDetalle()){
    				// A non-null id means the detail exists and is updated; null means it is new
    				// and is inserted as in registration.
    				if(objeto.getIdDetalleRequerimientoUsuario()!=null){
    					requerimientoUsuarioDAOLocal.actualizarDetalleRequerimientoUsuario(objeto);
    					if(objeto.getListaDetalleProducto()!=null && objeto.getListaDetalleProducto().size()>0){
        					for(DetalleProductoUsuarioDTO detalleProductoDTO:objeto.getListaDetalleProducto()){
        						// Null and 0 both mean a new product: one with id 0 is inserted
        						// under this detail, one with id 5 is updated in place.
        						if(detalleProductoDTO.getIdentificadorDetalleProducto()==null || detalleProductoDTO.getIdentificadorDetalleProducto()==0){
        							detalleProductoDTO.setDetalleRequerimientoUsuario(new DetalleRequerimientoUsuarioDTO());
        							// The detail already exists here, so its own id is used
        							// without a DAO round trip.
        							detalleProductoDTO.getDetalleRequerimientoUsuario().setIdDetalleRequerimientoUsuario(objeto.getIdDetalleRequerimientoUsuario());
        							requerimientoUsuarioDAOLocal.registrarDetalleProducto(detalleProductoDTO);
        						}else{
        							requerimientoUsuarioDAOLocal.actualizarDetalleProducto(detalleProductoDTO);
        						}
        					}
        				}
    				}else{
    					objeto.setRequerimientoUsuario(new RequerimientoUsuarioDTO());
        				objeto.getRequerimientoUsuario().setIdRequerimientoUsuario(requerimientoUsuarioDTO.getIdRequerimientoUsuario());
        				// objetoDTO is assigned only in this branch and read only after this
        				// assignment.
        				objetoDTO=requerimientoUsuarioDAOLocal.registrarDetalleRequerimientoUsuario(objeto);
    					if(objeto.getListaDetalleProducto()!=null && objeto.getListaDetalleProducto().size()>0){
        					for(DetalleProductoUsuarioDTO detalleProductoDTO:objeto.getListaDetalleProducto()){
        						detalleProductoDTO.setDetalleRequerimientoUsuario(new DetalleRequerimientoUsuarioDTO());
        						detalleProductoDTO.getDetalleRequerimientoUsuario().setIdDetalleRequerimientoUsuario(objetoDTO.getIdDetalleRequerimientoUsuario());
        						requerimientoUsuarioDAOLocal.registrarDetalleProducto(detalleProductoDTO);
        					}
        				}
    				}
    			}
    		}
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            // Unlike registration, a failure is not rethrown; the caller learns of it only through
            // false.
            return false;
        }
        return true;
	}
	
	public List<DetalleRequerimientoUsuarioDTO> buscarDetalleRequerimientoUsuario(DetalleRequerimientoUsuarioDTO detalleRequerimientoUsuarioDTO) throws Exception {
    	List<DetalleRequerimientoUsuarioDTO> listaDetalleRequerimiento = null;
        try {
        	// Failures are logged and reported as a null list, as in the header search.
        	listaDetalleRequerimiento = requerimientoUsuarioDAOLocal.buscarDetalleRequerimientoUsuario(detalleRequerimientoUsuarioDTO);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }
        return listaDetalleRequerimiento;
	}
	
	public List<DetalleProductoUsuarioDTO> buscarDetalleProducto(DetalleProductoUsuarioDTO detalleProductoDTO) throws Exception {
    	List<DetalleProductoUsuarioDTO> listaDetalleProductoDTO = null;
        try {
        	// Failures are logged and reported as a null list, as in the other searches.
        	listaDetalleProductoDTO = requerimientoUsuarioDAOLocal.buscarDetalleProducto(detalleProductoDTO);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }
        return listaDetalleProductoDTO;
	}

}
