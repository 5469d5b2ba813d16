/*
 * Holds five fields describing a student's school and course and encodes them like
 * AttributeContentOID1: concatenated in index order into one PrintableString inside a DER SET.
 * Text setters first pass the input through ContentFieldMatch.removerAcentos, then validate it
 * with a field-specific matcher, then store truncate's result for the field's SIZE_ constant. A
 * rejected value throws StudentACException and leaves the field unchanged. fieldEmpty and
 * anyFieldEmpty track which fields are still the initial empty string, and toASN1Primitive and
 * getEncoded refuse to encode until all five are set.
 */
package br.com.renvilor;

import br.com.renvilor.util.ContentFieldMatch;

import java.io.IOException;

import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.DERPrintableString;
import org.bouncycastle.asn1.DERSet;

public class AttributeContentOID2 extends ASN1Object implements AttributeContentField{

    /**
     * Width limits handed to truncate by the matching setters.
     */
    public final static int SIZE_INST_ENSINO = 40;
    public final static int SIZE_ESCOLARITY = 15;
    public final static int SIZE_COURSE_NAME = 30;
    public final static int SIZE_CITY_INST_ENSINO = 20;
    public final static int SIZE_UF_INST_ENSINO = 2;

    /**
     * Indices for fieldEmpty and getFields; the same order is used for concatenation in
     * getFieldsDERSet.
     */
    public final static int INST_ENSINO = 0;
    public final static int ESCOLARITY = 1;
    public final static int COURSE_NAME = 2;
    public final static int CITY_INST_ENSINO = 3;
    public final static int UF_INST_ENSINO = 4;

    /**
     * An empty string means unset; every check in anyFieldEmpty relies on it.
     */
    private String instEnsino = "";
    private String escolarity = "";
    private String courseName = "";
    private String cityInstEnsino = "";
    private String ufInstEnsino = "";

    public String getInstEnsino() {
        return instEnsino;
    }

    public void setInstEnsino(String instEnsino) throws StudentACException {
        // Accents are stripped before matching, so the matcher sees the stripped text, and the
        // stored value is that text cut to SIZE_INST_ENSINO.
        instEnsino = ContentFieldMatch.removerAcentos(instEnsino);
        if(ContentFieldMatch.matchInstEnsino(instEnsino)){
            this.instEnsino = ContentFieldMatch.truncate(instEnsino,AttributeContentOID2.SIZE_INST_ENSINO);
            return;
        }
        String msg = "Invalid format for Instituiçao de Ensino";
        throw new StudentACException(msg);        
    }

    
    public String getEscolarity() {
        return escolarity;
    }

    public void setEscolarity(String escolarity) throws StudentACException {
        // Same sequence as setInstEnsino: strip accents, match, then store the value truncated to
        // SIZE_ESCOLARITY.
        escolarity = ContentFieldMatch.removerAcentos(escolarity);
         if(ContentFieldMatch.matchEscolarity(escolarity)){
            this.escolarity = ContentFieldMatch.truncate(escolarity,AttributeContentOID2.SIZE_ESCOLARITY);
            return;
        }
        String msg = "Invalid format for Escolarity";
        throw new StudentACException(msg);        
    }
    
    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) throws StudentACException {
        // Same sequence again, truncating to SIZE_COURSE_NAME after accent stripping and matching.
        courseName = ContentFieldMatch.removerAcentos(courseName);
         if(ContentFieldMatch.matchCourseName(courseName)){
            this.courseName = ContentFieldMatch.truncate(courseName,AttributeContentOID2.SIZE_COURSE_NAME);
            return;
        }
        String msg = "Invalid format for Course Name";
        throw new StudentACException(msg);        
    }
    
    public String getCityInstEnsino() {
        return cityInstEnsino;
    }

    public void setCityInstEnsino(String cityInstEnsino) throws StudentACException {
        // Same sequence, truncating the city name to SIZE_CITY_INST_ENSINO.
        cityInstEnsino = ContentFieldMatch.removerAcentos(cityInstEnsino);
         if(ContentFieldMatch.matchCityInstEnsino(cityInstEnsino)){
            this.cityInstEnsino = ContentFieldMatch.truncate(cityInstEnsino,AttributeContentOID2.SIZE_CITY_INST_ENSINO);
            return;
        }
        String msg = "Invalid format for Cidade da Instituiçao de Ensino";
        throw new StudentACException(msg);        
    }

    public String getUfInstEnsino() {
        return ufInstEnsino;
    }

    public void setUfInstEnsino(String ufInstEnsino) throws StudentACException {
         // The state code skips removerAcentos; matchUF checks the input as given before it is
         // truncated to SIZE_UF_INST_ENSINO, which is two.
         if(ContentFieldMatch.matchUF(ufInstEnsino)){
            this.ufInstEnsino = ContentFieldMatch.truncate(ufInstEnsino,AttributeContentOID2.SIZE_UF_INST_ENSINO);
            return;
        }
        String msg = "Invalid format for UF Instituiçao de Ensino";
        throw new StudentACException(msg);        
    }
    
    /**
     * Builds a new array on each call; its fixed length of 5 has to stay in step with the five
     * index constants.
     */
    public String[] getFields() {
        String[] result = new String[5];
        result[AttributeContentOID2.INST_ENSINO] = this.instEnsino;
        result[AttributeContentOID2.ESCOLARITY] = this.escolarity;      
        result[AttributeContentOID2.COURSE_NAME] = this.courseName;   
        result[AttributeContentOID2.CITY_INST_ENSINO] = this.cityInstEnsino;
        result[AttributeContentOID2.UF_INST_ENSINO] = this.ufInstEnsino;
        return result;
    }
    /**
     * There is no emptiness check here; an unset field contributes nothing, so every later field
     * starts earlier in the string.
     */
    public DERSet getFieldsDERSet(){
        StringBuilder build =  new StringBuilder();
        build.append(this.instEnsino);
        build.append(this.escolarity);
        build.append(this.courseName);
        build.append(this.cityInstEnsino);
        build.append(this.ufInstEnsino);            
        return new DERSet(new DERPrintableString(build.toString()));  
    }
    
    
    
    @Override
    public boolean anyFieldEmpty() {
        if(this.fieldEmpty(AttributeContentOID2.INST_ENSINO)){
            return true;
        }
        if(this.fieldEmpty(AttributeContentOID2.ESCOLARITY)){
            return true;
        }
        if(this.fieldEmpty(AttributeContentOID2.COURSE_NAME)){
            return true;
        }
        if(this.fieldEmpty(AttributeContentOID2.CITY_INST_ENSINO)){
            return true;
        }
        if(this.fieldEmpty(AttributeContentOID2.UF_INST_ENSINO)){
            return true;
        }
        return false;
    }

    @Override
    public boolean fieldEmpty(int field) {
        try{
        switch(field){
        case AttributeContentOID2.INST_ENSINO:
            return  this.instEnsino.isEmpty();
        case AttributeContentOID2.ESCOLARITY:
            return  this.escolarity.isEmpty();
        case AttributeContentOID2.COURSE_NAME:
            return  this.courseName.isEmpty();
        case AttributeContentOID2.CITY_INST_ENSINO:
            return  this.cityInstEnsino.isEmpty();
        case AttributeContentOID2.UF_INST_ENSINO:
            return  this.ufInstEnsino.isEmpty();
        }
        String msg = new StringBuilder( "Field " ).append(field).append(" out range 0..4 " ).toString();
        throw new StudentACException(msg);
        } catch (StudentACException ex) {
           ex.printStackTrace();
        }
        return false;
    }
    
    @Override
    public ASN1Primitive toASN1Primitive() {
        try{
            // Empty fields are rejected before encoding and reported as IllegalStateException,
            // since this override declares no checked exceptions.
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
           // Same check as toASN1Primitive, surfaced as IOException to fit getEncoded's signature.
           throw new IOException(ex.getMessage(), ex);
        }
    }
}
