/*
 * Builds one attribute certificate end to end: makes an RSA issuer key pair, fills two
 * attribute-content objects with holder identity and institution data, and hands them to the
 * generator with holder, issuer, serial, start date and extensions. It then signs the generated
 * info with the private key, checks it with the public key and prints the certificate. The key
 * pair must exist before the key identifier is derived and before signing.
 */
import br.com.renvilor.AttributeContentOID1;
import br.com.renvilor.AttributeContentOID2;
import br.com.renvilor.StudentACInfoGenerator;
import br.com.renvilor.util.ACSigner;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;

import org.bouncycastle.asn1.x509.AttributeCertificate;
import org.bouncycastle.asn1.x509.AttributeCertificateInfo;

/* Issues, signs and verifies one student attribute certificate, as a caller of the library would. */
public class IssueStudentAC {

    public static void main(String[] args) throws Exception {
        // A fresh key pair is made on each run, so the signature and the printed encoding differ
        // from run to run.
        KeyPair issuerKeys = KeyPairGenerator.getInstance("RSA").generateKeyPair();

        Calendar birth = Calendar.getInstance();
        // Only year, month and day are set, so the time-of-day fields keep the current clock's
        // values.
        birth.set(1995, Calendar.JULY, 20);
        AttributeContentOID1 identity = new AttributeContentOID1();
        identity.setDataNascimento(birth.getTime());
        identity.setCpf("04118209152");
        identity.setMatricula("092471");
        identity.setRg("5015160");
        identity.setExpeditorRG("SPTCGO");

        AttributeContentOID2 school = new AttributeContentOID2();
        school.setInstEnsino("Universidade Federal de Goiás");
        school.setEscolarity("superior");
        school.setCourseName("Engenharia de Computação");
        school.setCityInstEnsino("Goiânia");
        school.setUfInstEnsino("GO");

        StudentACInfoGenerator generator = new StudentACInfoGenerator();
        generator.setHolderByParams("UEEGO", "Leonardo");
        generator.setIssuerByCN("Soluti", "UEEGO");
        generator.setSerialNumber(1L);
        generator.setNotBefore(new Date());
        // The key identifier is the 20-byte SHA-1 digest of the public key's encoded form.
        byte[] keyId = MessageDigest.getInstance("SHA-1").digest(issuerKeys.getPublic().getEncoded());
        generator.addMandatoryExtensions(keyId, "http://example.com/ac.p7b", "http://example.com/ac.crl");
        generator.addAttributes(identity, school);
        AttributeCertificateInfo info = generator.generateAttributeCertificateInfo();

        AttributeCertificate certificate = ACSigner.sign(info, issuerKeys.getPrivate());
        System.out.println(ACSigner.verify(certificate, issuerKeys.getPublic()));
        // The DER bytes are printed as one line of standard Base64.
        System.out.println(Base64.getEncoder().encodeToString(certificate.getEncoded()));
    }
}
