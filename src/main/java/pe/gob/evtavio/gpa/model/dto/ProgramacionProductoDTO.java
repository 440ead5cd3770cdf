package pe.gob.evtavio.gpa.model.dto;

public class ProgramacionProductoDTO {

}
