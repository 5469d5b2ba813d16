/*
 * Holds five personal fields of a student, each validated by a ContentFieldMatch check when set,
 * and serializes them as one DER SET containing a single PrintableString. Every field starts
 * empty, and a setter either stores a normalized value or throws StudentACException and leaves the
 * old value in place. fieldEmpty and anyFieldEmpty report which fields are still unset, and
 * toASN1Primitive and getEncoded refuse to encode while any is empty. The index constants name the
 * fields for fieldEmpty and follow the order in which getFieldsDERSet concatenates them.
 */
package br.com.renvilor;

import br.com.renvilor.util.ContentFieldMatch;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.DERPrintableString;
import org.bouncycastle.asn1.DERSet;

public class AttributeContentOID1 extends ASN1Object implements AttributeContentField{

    /**
     * Field widths; the date width equals the eight characters produced by the ddMMyyyy pattern in
     * setDataNascimento.
     */
    public final static int SIZE_DATA_NASCIMENTO = 8;
    public final static int SIZE_CPF = 11;
    public final static int SIZE_MATRICULA = 15;
    public final static int SIZE_RG = 15;
    public final static int SIZE_EXPEDITOR_RG = 10;

    /**
     * Indices accepted by fieldEmpty; ELEMENTS_COUNT is one past the last index.
     */
    public final static int ELEMENTS_COUNT = 5;
    
    public final static int DATA_NASCIMENTO = 0;
    public final static int CPF = 1;
    public final static int MATRICULA = 2;
    public final static int RG = 3;
    public final static int EXPEDITOR_RG = 4;

    /**
     * An empty string marks a field as unset, which is what fieldEmpty and anyFieldEmpty test.
     */
    private String dataNascimento = "";
    private String cpf = "";
    private String matricula = "";
    private String rg = "";
    private String expeditor_rg = "";
    
    public AttributeContentOID1(){
        
    }
    public String getDataNascimento() {
        return dataNascimento;
    }
    /**
     * Maps an index to its field's emptiness; an index outside 0..4 builds a StudentACException
     * that is caught at once, so the caller gets false after a printed stack trace rather than an
     * exception.
     */
    public boolean fieldEmpty(int field){
        try{
        switch(field){
        case AttributeContentOID1.DATA_NASCIMENTO:
            return  this.dataNascimento.isEmpty();
        case AttributeContentOID1.CPF:
            return  this.cpf.isEmpty();
        case AttributeContentOID1.MATRICULA:
            return  this.matricula.isEmpty();
        case AttributeContentOID1.RG:
            return  this.rg.isEmpty();
        case AttributeContentOID1.EXPEDITOR_RG:
            return  this.expeditor_rg.isEmpty();
        }
        String msg = new StringBuilder( "Field " ).append(field).append(" out range 0..4 " ).toString();
        throw new StudentACException(msg);
        } catch (StudentACException ex) {
           ex.printStackTrace();
        }
        return false;
    }

    /**
     * Stores the date only if ContentFieldMatch.matchDate accepts its formatted text, e.g. day 5
     * of month 3 gives "0503" followed by the four-digit year.
     */
    public void setDataNascimento(Date date) throws StudentACException {
        // SimpleDateFormat uses the default time zone, so the day written is the local calendar
        // day of the given instant.
        SimpleDateFormat date_format = new SimpleDateFormat ("ddMMyyyy");  
        String dataNascimento=date_format.format(date);
        if(ContentFieldMatch.matchDate(dataNascimento)){
            this.dataNascimento = dataNascimento;
            return;
        }
        String msg = "Date format invalid: expected ddmmyyyy";
        throw new StudentACException(msg);        
    }

    public String getCpf() {
        return cpf;
    }

    /**
     * The CPF is stored exactly as passed once matchCpf accepts it, with no width adjustment.
     */
    public void setCpf(String cpf) throws StudentACException {
        if(ContentFieldMatch.matchCpf(cpf)){
            this.cpf = cpf;
            return;
        }
        String msg = "CPF format invalid";
        throw new StudentACException(msg);
    }
    
    public String getMatricula() {
        return matricula;
    }

    public void setMatricula(String matricula) throws StudentACException {
        if(ContentFieldMatch.matchMatricula(matricula)){
            // The stored value is shiftToRigth's result for width SIZE_MATRICULA, not the raw
            // input, so getMatricula may differ from what was passed.
            this.matricula = ContentFieldMatch.shiftToRigth(matricula,AttributeContentOID1.SIZE_MATRICULA);
            return;
        }
        String msg = "Matricula format invalid: only number expected.";
        throw new StudentACException(msg);
    }


    public String getRg() {
        return rg;
    }

    public void setRg(String rg) throws StudentACException{
        if(ContentFieldMatch.matchRG(rg)){
            // Same normalization as matricula, using SIZE_RG.
            this.rg = ContentFieldMatch.shiftToRigth(rg,AttributeContentOID1.SIZE_RG);
            return;
        }
        String msg = "RG format invalid: only number expected.";
        throw new StudentACException(msg);
    }

    public String getExpeditorRG() {
        return expeditor_rg;
    }

    /**
     * Concatenates the five fields in index order with no separators. It does not check for empty
     * fields, so an unset field simply contributes nothing to the string.
     */
    public DERSet getFieldsDERSet(){
        StringBuilder build =  new StringBuilder();
        build.append(this.dataNascimento);
        build.append(this.cpf);
        build.append(this.matricula);
        build.append(this.rg);
        build.append(this.expeditor_rg);             
        return new DERSet(new DERPrintableString(build.toString()));  
    }

    public void setExpeditorRG(String expeditor) throws StudentACException {
        if(ContentFieldMatch.matchExpeditorRG(expeditor)){
            // Unlike RG and matricula, this value goes through truncate with SIZE_EXPEDITOR_RG.
            this.expeditor_rg = ContentFieldMatch.truncate(expeditor, AttributeContentOID1.SIZE_EXPEDITOR_RG);
            return;
        }
        String msg = "RG Expedito format invalid: only number expected.";
        throw new StudentACException(msg);        
    }
    /**
     * Returns true at the first empty field in index order; the five valid indices never reach
     * fieldEmpty's false fallback.
     */
    public boolean anyFieldEmpty(){
        if(this.fieldEmpty(AttributeContentOID1.DATA_NASCIMENTO)){
            return true;
        }
        if(this.fieldEmpty(AttributeContentOID1.CPF)){
            return true;
        }
        if(this.fieldEmpty(AttributeContentOID1.MATRICULA)){
            return true;
        }
        if(this.fieldEmpty(AttributeContentOID1.RG)){
            return true;
        }
        if(this.fieldEmpty(AttributeContentOID1.EXPEDITOR_RG)){
            return true;
        }       
        return false;
        }
    
    @Override
    public ASN1Primitive toASN1Primitive() {
        try{
            // An empty field becomes a StudentACException that is caught just below and rethrown
            // unchecked, because this override declares no checked exceptions.
            if(anyFieldEmpty()){
                String msg = "Any mandatory field is Empty";
                throw new StudentACException(msg); 
            }else{
                return getFieldsDERSet().toASN1Primitive();
            }
        } catch (StudentACException ex) {
           throw new IllegalStateException(ex.getMessage(), ex);
        }
    }

    @Override
    public byte[] getEncoded() throws IOException {
        try{
            if(anyFieldEmpty()){
                String msg = "Any mandatory field is Empty";
                throw new StudentACException(msg); 
            }else{
                return getFieldsDERSet().getEncoded();
            }
        } catch (StudentACException ex) {
           // The same empty-field condition surfaces here as IOException, the checked type
           // getEncoded already declares.
           throw new IOException(ex.getMessage(), ex);
        }
    }
}
