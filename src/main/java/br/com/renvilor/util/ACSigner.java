/*
 * Signs attribute certificate info with RSA through the Bouncy Castle provider, and checks such a
 * certificate's stored signature with a public key. Both methods read the same mutable static
 * algorithm name, so changing it changes signing and verification together.
 */
package br.com.renvilor.util;

import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Security;
import java.security.Signature;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.AttributeCertificate;
import org.bouncycastle.asn1.x509.AttributeCertificateInfo;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class ACSigner {
		
	public static String ALGORITHM_SIGNATURE = "SHA512WithRSA";
		
	public static String ALGORITHM_SIGNATURE_OID = "1.2.840.113549.1.1.13";
	
	@SuppressWarnings("deprecation")
	public static AttributeCertificate sign(AttributeCertificateInfo info, PrivateKey privKey) {
		try {
			// Registers the provider so the "BC" lookup below resolves; if the provider is already
			// installed, the call leaves it in place.
			Security.addProvider(new BouncyCastleProvider());

			Signature sig = Signature.getInstance(ALGORITHM_SIGNATURE, "BC");
			sig.initSign(privKey);
			// The signature covers the encoded info bytes, the same bytes verify feeds back in.
			sig.update(info.getEncoded());

			DERBitString signature = new DERBitString(sig.sign());

			AlgorithmIdentifier algorithm = new AlgorithmIdentifier(new ASN1ObjectIdentifier(ALGORITHM_SIGNATURE_OID));

			return new AttributeCertificate(info, algorithm, signature);
		} catch (Exception ex) {
			// Any failure, such as a key that is not RSA, is printed and the method returns null.
			ex.printStackTrace();
		}
		return null;
	}
	
	public static boolean verify(AttributeCertificate cer, PublicKey pubKey){
		try {
			Security.addProvider(new BouncyCastleProvider());
			Signature sig = Signature.getInstance(ALGORITHM_SIGNATURE, "BC");
			sig.initVerify(pubKey);
			
			byte[] input = cer.getAcinfo().getEncoded();
			sig.update( input, 0, input.length );
			
			byte[] signature = cer.getSignatureValue().getBytes();
					
			// A mismatch returns false, and exceptions such as a malformed signature also end in
			// false below.
			return sig.verify(signature);
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return false;
	}
	
}
