/*
 * Tests StudentACInfoGenerator and ACSigner together. The generator collects holder, issuer,
 * serial number, start date, three mandatory extensions and two attribute contents. It then builds
 * an AttributeCertificateInfo, and fails if the extensions are missing. The end date is fixed by
 * the generator rather than set by callers. Signing uses an RSA private key read from a Base64
 * file. Verification is checked against the matching public key and against an unrelated one.
 */
package br.com.renvilor.test;

import br.com.renvilor.AttributeContentOID1;
import br.com.renvilor.AttributeContentOID2;
import br.com.renvilor.StudentACException;
import br.com.renvilor.StudentACInfoGenerator;
import br.com.renvilor.util.ACSigner;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.security.KeyFactory;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Security;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.x509.Attribute;
import org.bouncycastle.asn1.x509.AttributeCertificate;
import org.bouncycastle.asn1.x509.AttributeCertificateInfo;
import org.bouncycastle.asn1.x509.CRLDistPoint;
import org.bouncycastle.asn1.x509.DistributionPointName;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.Extensions;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.util.encoders.Base64;
import org.junit.Assert;
import org.junit.Test;

public class StudentACInfoTest {
	
	/**
	 * Assigned only in test_generateStudantAC; JUnit creates a new test instance per method, so no
	 * state is shared.
	 */
	private StudentACInfoGenerator studentAC = null;
	
	@Test
	public void testValidity() {
		// Expected end date: 31 March, 23:59:59, of next year.
		Date date_obtida = StudentACInfoGenerator.getEndDate();
		Calendar dt = Calendar.getInstance();  
		dt.set(Calendar.getInstance().get(Calendar.YEAR) + 1, Calendar.MARCH, 31, 23, 59, 59);
		Date date_esperada = dt.getTime();  
		
		// Compared through toString, which shows whole seconds, so the milliseconds
		// Calendar.getInstance leaves in dt do not matter.
		Assert.assertEquals(date_obtida.toString(), date_esperada.toString());
	}
	
	@Test
	public void test_ConfigureMandatoryExtensions(){
		StudentACInfoGenerator cer = new StudentACInfoGenerator();
		
		//nenhuma extensão configurada
		Assert.assertFalse(cer.configuredMandatoryExtensions());
		byte[] key = {64, 1, 0, 8, -97,1,73,-77,63,0,65,1,32,47,98,8,109,8,64,-122};
		cer.setAuthKeyIdentifierByKey(key);
		cer.setAuthInfoAccessExtByUri("http://teste.com/tr");
		cer.setCrlDistPointExtByUri("http://teste.com/tf");
		
		
		// True only once all three are set: authority key identifier, authority info access URI
		// and CRL distribution point URI.
		Assert.assertTrue(cer.configuredMandatoryExtensions());
		
		//esquema de URI nao aceito
		StudentACInfoGenerator ftp = new StudentACInfoGenerator();
		// addMandatoryExtensions sets all three in one call, but an ftp CRL URI leaves the
		// extensions unconfigured.
		ftp.addMandatoryExtensions(key, "http://teste.com/tr", "ftp://teste.com/tf");
		Assert.assertFalse(ftp.configuredMandatoryExtensions());
	}
	
	@Test
	public void test_setHolderByParams(){
		StudentACInfoGenerator cer = new StudentACInfoGenerator();
		// Only checks that building the holder from these parameters throws nothing.
		cer.setHolderByParams("UEEGO", "Leonardo");
	}
	
	
	@Test
	public void test_setIssuerByParams(){
		StudentACInfoGenerator cer = new StudentACInfoGenerator();
		cer.setIssuerByCN("Soluti", "UEE-GO");
	}
	
	@Test
	public void test_generateStudantAC() throws StudentACException, ParseException, IOException{
		studentAC = new StudentACInfoGenerator();
		
		// A one-byte value is enough to build the authority key identifier here.
		byte[] key = {0x12};
		AttributeContentOID1 content1 = getContentOID1();
		AttributeContentOID2 content2 = getContentOID2();     
		
		studentAC.setHolderByParams("UEEGO", "leonardo");
		studentAC.setIssuerByCN("Soluti", "UEEGO");
		studentAC.setSerialNumber(1L);
		studentAC.setNotBefore(new Date());
		//sem as extensoes obrigatorias nada e gerado
		Assert.assertThrows(IllegalStateException.class, studentAC::generateAttributeCertificateInfo);
		studentAC.addMandatoryExtensions(key, "http://teste.com.br/validacao", "http://teste.com.br/validacao");		
		// The attributes come out in argument order: OID1 at index 0, OID2 at index 1.
		studentAC.addAttributes(content1, content2);
		AttributeCertificateInfo info = studentAC.generateAttributeCertificateInfo();
		
		ASN1Sequence attributes = info.getAttributes();
		Assert.assertEquals(StudentACInfoGenerator.OID1, Attribute.getInstance(attributes.getObjectAt(0)).getAttrType().getId());
		Assert.assertEquals(StudentACInfoGenerator.OID2, Attribute.getInstance(attributes.getObjectAt(1)).getAttrType().getId());
		
		Extensions extensions = info.getExtensions();
		Assert.assertNotNull(extensions.getExtension(Extension.authorityKeyIdentifier));
		Assert.assertNotNull(extensions.getExtension(Extension.authorityInfoAccess));
		Extension crl = extensions.getExtension(Extension.cRLDistributionPoints);
		// The parsed CRL extension's first distribution point carries a full name whose first
		// general name is the given URI.
		DistributionPointName dpName = CRLDistPoint.getInstance(crl.getParsedValue()).getDistributionPoints()[0].getDistributionPoint();
		Assert.assertEquals(DistributionPointName.FULL_NAME, dpName.getType());
		Assert.assertEquals(new GeneralName(GeneralName.uniformResourceIdentifier, "http://teste.com.br/validacao"), GeneralNames.getInstance(dpName.getName()).getNames()[0]);
	}
	
	@Test
	public void test_sign() throws StudentACException, IOException, InvalidKeySpecException, NoSuchAlgorithmException  {
		
		// Each key file holds one Base64 line: PKCS#8 DER for the private key, X.509
		// SubjectPublicKeyInfo for the public one.
		byte[] key = getKey("src/test/resources/privkey.cer");
		PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(key);
		PrivateKey privKey = KeyFactory.getInstance("RSA").generatePrivate(spec);
		
		key = getKey("src/test/resources/pubkey.cer");
		X509EncodedKeySpec specKey = new X509EncodedKeySpec(key);
		
		PublicKey pubKey = KeyFactory.getInstance("RSA").generatePublic(specKey);
		
		StudentACInfoGenerator acInfo = getInstanceAC();
		
		AttributeCertificateInfo info = acInfo.generateAttributeCertificateInfo();
		AttributeCertificate certificate = ACSigner.sign(info, privKey);
		
		//verify nao pode depender do provider registrado por sign
		Security.removeProvider("BC");
		Assert.assertTrue(ACSigner.verify(certificate, pubKey ));
		
		// A freshly generated key pair's public key must fail verification.
		PublicKey otherKey = KeyPairGenerator.getInstance("RSA").generateKeyPair().getPublic();
		Assert.assertFalse(ACSigner.verify(certificate, otherKey ));
		
	}
	
	
	
	/**
	 * Fills all five fields so the content passes the empty-field check; the birth date is the
	 * current time.
	 */
	private AttributeContentOID1 getContentOID1() throws StudentACException{
		AttributeContentOID1 content1 = new AttributeContentOID1();
		content1.setDataNascimento(new Date());
		content1.setCpf("04118209152");
		content1.setMatricula("092471");
		content1.setRg("5015160");
		content1.setExpeditorRG("SPTCGO");
		return content1;
	}
	
	private AttributeContentOID2 getContentOID2() throws StudentACException{
		AttributeContentOID2 content2 = new AttributeContentOID2();
		content2.setCityInstEnsino("Goiania");
		content2.setCourseName("Engenhariadecomputacao");
		content2.setEscolarity("superior");
		content2.setInstEnsino("UFG");
		content2.setUfInstEnsino("GO");
		return content2;
	}
	
	/**
	 * Builds a fully configured generator, matching the one in test_generateStudantAC but with a
	 * 20-byte key identifier.
	 */
	private StudentACInfoGenerator getInstanceAC() throws StudentACException{
		byte[] key = {64, 1, 0, 8, -97,1,73,-77,63,0,65,1,32,47,98,8,109,8,64,-122};
		
		StudentACInfoGenerator acInfo = new StudentACInfoGenerator();
		
		acInfo.setHolderByParams("UEEGO", "leonardo");
		acInfo.setIssuerByCN("Soluti", "UEEGO");
		acInfo.setSerialNumber(1L);
		acInfo.setNotBefore(new Date());
		
		acInfo.addMandatoryExtensions(key, "http://teste.com.br/validacao", "http://teste.com.br/validacao");		
		acInfo.addAttributes(getContentOID1(), getContentOID2());
		
		return acInfo;
	}
	
	/**
	 * Decodes only the first line of the file, so the whole key must sit on one line; the reader
	 * is closed in finally.
	 */
	private byte[] getKey(String fileName) throws IOException{
		FileReader file = new FileReader(fileName);
		BufferedReader buf = new BufferedReader(file);
		
		try {
			return Base64.decode(buf.readLine());
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			buf.close();
		}
		return null;
	}
}
