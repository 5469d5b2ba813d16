/*
 * Configures and builds a version 2 attribute certificate info for a student on top of Bouncy
 * Castle's V2AttributeCertificateInfoGenerator, with the signature algorithm fixed to the
 * sha512WithRSAEncryption OID. Callers set holder and issuer from OU and CN values, a serial
 * number and validity, and add the two attributes built from AttributeContentOID1 and
 * AttributeContentOID2. They also configure three extensions: authority key identifier, authority
 * information access and CRL distribution points. These are kept in fields and handed to the base
 * generator only inside generateAttributeCertificateInfo, which refuses to run until all three
 * exist. Extension setters that fail print a stack trace and keep the previous value instead of
 * throwing.
 */
package br.com.renvilor;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Calendar;
import java.util.Date;

import org.bouncycastle.asn1.ASN1GeneralizedTime;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.x509.AccessDescription;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.AttCertIssuer;
import org.bouncycastle.asn1.x509.Attribute;
import org.bouncycastle.asn1.x509.AttributeCertificateInfo;
import org.bouncycastle.asn1.x509.AuthorityInformationAccess;
import org.bouncycastle.asn1.x509.AuthorityKeyIdentifier;
import org.bouncycastle.asn1.x509.CRLDistPoint;
import org.bouncycastle.asn1.x509.DistributionPoint;
import org.bouncycastle.asn1.x509.DistributionPointName;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.Extensions;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.asn1.x509.Holder;
import org.bouncycastle.asn1.x509.V2AttributeCertificateInfoGenerator;

public class StudentACInfoGenerator extends V2AttributeCertificateInfoGenerator {

    public final static String SHA512WithRSA = "1.2.840.113549.1.1.13"; // sha512WithRSAEncryption

 /* Atributos ICP-Brasil que caracterizam um estudante */
 public final static String OID1 = "2.16.76.1.10.1";
 public final static String OID2 = "2.16.76.1.10.2";
 
    
 /**
  * Kept here rather than set on the base generator right away, so that
  * generateAttributeCertificateInfo can check each one; null means not configured.
  */
 private Extension authKeyIdentifierExt = null;
 private Extension authInfoAccessExt = null;
 private Extension authCrlDistributionPointsExt = null;

    /**
     * Fixes the signature algorithm identifier; nothing else is set until the caller's setters
     * run.
     */
    public StudentACInfoGenerator() {
        super();
        AlgorithmIdentifier algorithm = new AlgorithmIdentifier( new ASN1ObjectIdentifier( SHA512WithRSA ) );
        this.setSignature(algorithm);
    }

    /**
     * Sets the same signature algorithm as the no-argument constructor.
     */
    public StudentACInfoGenerator(Object obj) {
        super();
        this.setSignature(new AlgorithmIdentifier( new ASN1ObjectIdentifier( SHA512WithRSA ) ) );
    }

    /**
     * Also resets the end date to getEndDate(), so a custom setEndDate(Date) has to come after
     * this call or it is overwritten.
     */
    public void setNotBefore( Date notBefore ) {
        this.setStartDate(new ASN1GeneralizedTime( notBefore ) );
        this.setEndDate(new ASN1GeneralizedTime( StudentACInfoGenerator.getEndDate()));
    }
    /**
     * Accepts a URI whose lowercased form parses and has scheme http, https or ldap. A parse
     * error, a null input, a missing scheme or another scheme is caught here, printed and reported
     * as false. Lowercasing is only for the check; callers encode the original string.
     */
    private boolean validUri(String uri) throws URISyntaxException{
        try{
        URI u = new URI(uri.toLowerCase());
        String scheme = u.getScheme();
        if(this.matchSchemes(scheme)){
            return true;
        }
        String msg = "Invalid format URI: only http, https and ldap aceptables.";
        throw new StudentACException(msg);
        }catch(Exception  ex){
            ex.printStackTrace();
        }
        return false;
    }    
    private boolean matchSchemes( String scheme ){  
        if(scheme.equals("http") || scheme.equals("https") || scheme.equals("ldap")){
            return true;
        }
        return false;
    }
    
    /**
     * Both permitted OIDs are handled alike: the content's DER SET becomes the attribute value
     * under that OID. Any other OID is caught here and yields null after a stack trace. Only
     * getFieldsDERSet is called, so the content's empty-field check does not run on this path.
     */
    private Attribute buildAttribute(String oid,AttributeContentField content){
        try{
            if(oid.equals(StudentACInfoGenerator.OID1)){
                ASN1ObjectIdentifier asn1oid = new ASN1ObjectIdentifier(oid);
                DERSet  set = content.getFieldsDERSet();
                return  new Attribute( asn1oid, set );
            }else
                if(oid.equals(StudentACInfoGenerator.OID2)){
                ASN1ObjectIdentifier asn1oid = new ASN1ObjectIdentifier(oid);
                DERSet  set = content.getFieldsDERSet();
                return  new Attribute( asn1oid, set );
            }else{
                String msg = new StringBuilder( "Invalid oid " ).append(oid).append(", permited " ).append(StudentACInfoGenerator.OID1).append(" and ").append(StudentACInfoGenerator.OID2).toString();
                throw new StudentACException(msg);                        
            }
        } catch (StudentACException ex){
            ex.printStackTrace();
        }
        return null;           
    }    
    private GeneralNames buildGeneralNames(String ou,String cn){

       // For ou "Curso" and cn "Aluno" this gives "C=BR,O=ICP-Brasil,OU=Curso,CN=Aluno", which
       // GeneralName parses as a directory name.
       String distName = new StringBuilder("C=BR,O=ICP-Brasil").append(",OU=").append(ou).append(",CN=").append(cn).toString();
       GeneralName x500Name = new GeneralName(GeneralName.directoryName, distName);   
       
       GeneralNames name= new GeneralNames(x500Name);// GeneralNames is an ASN1Encodable and can be used in general ASN1 functions. e.g. ASN1Dump.dumpAsString(name)
       return name;
    }
    /* Set Extensoes*/
    public Extension getAuthorityKeyIdentifierExt() {
        return authKeyIdentifierExt;
    }
    public void setAuthorityKeyIdentifierExt(Extension authorityKeyIdentifierExt) {    
        this.authKeyIdentifierExt = authorityKeyIdentifierExt;
    }
    public void setAuthInfoAccessExt(Extension authInfoAccessExt) {    
        this.authInfoAccessExt = authInfoAccessExt;
    }
    public void setAuthCrlDistributionPointsExt(Extension authCrlDistributionPointsExt) {    
        this.authCrlDistributionPointsExt = authCrlDistributionPointsExt;
    }
    /**
     * The holder is identified by the directory name alone.
     */
    public void setHolderByParams( String ou, String cn ) {
        Holder holder = new Holder(buildGeneralNames(ou, cn));
        super.setHolder(holder);
    }
    /**
     * The issuer uses the same C=BR,O=ICP-Brasil template as the holder, filled with both ou and
     * cn.
     */
    public void setIssuerByCN( String ou, String cn ) {
        AttCertIssuer issuer = new AttCertIssuer(buildGeneralNames(ou,cn));
        super.setIssuer(issuer);
    }
    /**
     * Wraps the long in an ASN1Integer for the base generator.
     */
    public void setSerialNumber( long serialNumber ){
        super.setSerialNumber(new ASN1Integer( serialNumber ));
    }
    /**
     * Overload taking a Date; it converts the date and delegates to the inherited
     * setEndDate(ASN1GeneralizedTime).
     */
    public void  setEndDate( Date date ){
        this.setEndDate(new ASN1GeneralizedTime( date ) );
    }
    /**
     * The OID1 attribute is added before the OID2 attribute, which fixes their order in the
     * attribute sequence.
     */
    public void addAttributes(AttributeContentOID1 content1, AttributeContentOID2 content2) {
        super.addAttribute(buildAttribute(StudentACInfoGenerator.OID1,content1));
        super.addAttribute(buildAttribute(StudentACInfoGenerator.OID2,content2));
    }
    /**
     * Treats the bytes as the key identifier, wraps the AuthorityKeyIdentifier's encoding in an
     * octet string and marks the extension non-critical; on an encoding failure the previous
     * extension is kept.
     */
    public void setAuthKeyIdentifierByKey(byte[] key){
        try{
            AuthorityKeyIdentifier authKey = new AuthorityKeyIdentifier(key);
            DEROctetString octetString= new DEROctetString(authKey);
            authKeyIdentifierExt = new Extension(Extension.authorityKeyIdentifier, false, octetString);
        } catch(IOException e){
            e.printStackTrace();
        }
    }
    /**
     * Builds a caIssuers access description pointing at the URI; a rejected URI leaves
     * authInfoAccessExt as it was.
     */
    public void setAuthInfoAccessExtByUri( String uri ){
        try {
            if(validUri(uri)){
               GeneralName name = new GeneralName( GeneralName.uniformResourceIdentifier, uri);
               AccessDescription description = new AccessDescription( AccessDescription.id_ad_caIssuers, name);
               AuthorityInformationAccess authInfo = new AuthorityInformationAccess(description);
               DEROctetString octetString = new DEROctetString( authInfo );
               authInfoAccessExt = new Extension( Extension.authorityInfoAccess, false,octetString );
            }
        } catch (IOException | URISyntaxException ex) {
          ex.printStackTrace();
        }
    }
    public void setCrlDistPointExtByUri(String uri){
        try{
            if(validUri(uri)){
            GeneralName name= new GeneralName( GeneralName.uniformResourceIdentifier, uri );
                    
            // Only the distribution point name is given; the reasons and CRL issuer stay null.
            DistributionPoint dstPoint = new DistributionPoint( new DistributionPointName(new GeneralNames(name)), null, null);
            DistributionPoint[] dstPointArray = {dstPoint};
            CRLDistPoint crlDistPoint  = new CRLDistPoint( dstPointArray );
            DEROctetString derDistPoint = new DEROctetString( crlDistPoint );  

            authCrlDistributionPointsExt = new Extension(Extension.cRLDistributionPoints, false, derDistPoint );
            }
        }catch (IOException | URISyntaxException ex) {
          ex.printStackTrace();
        }        
    }
    /**
     * True only when all three extension fields are non-null.
     */
    public boolean configuredMandatoryExtensions(){
     if(this.authKeyIdentifierExt == null){
        return false;
      }
     if(this.authInfoAccessExt == null){
        return false;
      }
     if(this.authCrlDistributionPointsExt == null){
        return false;
      }
     return true;
    }
    
    @Override
    public AttributeCertificateInfo generateAttributeCertificateInfo(){
        
        try{    
              // Missing extensions turn into IllegalStateException, because this override cannot
              // throw the checked StudentACException.
              if(!this.configuredMandatoryExtensions()){
                  String msg = "Mandatory extension not configured.";
                  throw new StudentACException(msg); 
              }else{
                // Extensions are added in a fixed order: key identifier, information access, then
                // CRL distribution points.
                Extension[] extensions =  {this.authKeyIdentifierExt,this.authInfoAccessExt,this.authCrlDistributionPointsExt};
               super.setExtensions(new Extensions(extensions));
            }
          } catch (StudentACException ex){
             throw new IllegalStateException(ex.getMessage(), ex);
          }

        // The base generator then assembles the info from the holder, issuer, signature, serial,
        // dates and attributes set earlier.
        return super.generateAttributeCertificateInfo();
    }
    
   /**
    * Takes the current local time, moves to the next calendar year and sets 31 March at 23:59:59.
    * A call in year Y returns that moment in year Y+1, whatever the current month. Milliseconds
    * keep their value from the moment of the call.
    */
   public static Date getEndDate(){
     Calendar now = Calendar.getInstance();
     int ano_atual = now.get(Calendar.YEAR);
     now.set(++ano_atual, Calendar.MARCH,31,23,59,59);
     return now.getTime();
   }
   /**
    * Runs the three extension setters in sequence, and a failing one does not stop the others;
    * generateAttributeCertificateInfo later rejects the build if any extension is still unset.
    */
   public void addMandatoryExtensions(byte[] key,String infouri,String crldpuri){
       this.setAuthKeyIdentifierByKey(key);
       this.setAuthInfoAccessExtByUri(infouri);
       this.setCrlDistPointExtByUri(crldpuri); 
   }
}
