/*
 * Checked exception, a javax.security.cert.CertificateException subtype, for rejected student
 * certificate data; the no-argument form carries a fixed message.
 */
package br.com.renvilor;

import javax.security.cert.CertificateException;

public class StudentACException extends CertificateException {

    private static final long serialVersionUID = 1L;

    public StudentACException(String message) {
        super(message);
    }

    public StudentACException() {
        super("Erro Desconhecido");
    }

}
