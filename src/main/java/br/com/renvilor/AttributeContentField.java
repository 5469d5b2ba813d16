/*
 * Contract for student attribute contents that encode to a DER SET and report empty fields.
 */
package br.com.renvilor;

import org.bouncycastle.asn1.DERSet;

public interface AttributeContentField {
    public DERSet getFieldsDERSet();
    public boolean fieldEmpty(int field);
    public boolean anyFieldEmpty();

}
