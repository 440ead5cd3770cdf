/*
 * Its one method has an empty body, so calling it does nothing.
 */
package pe.gob.evtavio.gpa.util;

public class Connection {

    public void connection() {

    }
}
