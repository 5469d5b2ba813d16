/*
 * Tests AttributeContentOID1. The empty-field check must stay true until all five setters have
 * run. Encoding must be refused while a field is empty, and once filled the fields must encode as
 * one printable string in a fixed order. A CPF containing a non-digit must be rejected by its
 * setter.
 */
package br.com.renvilor.test;

import br.com.renvilor.AttributeContentOID1;
import br.com.renvilor.StudentACException;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;

import org.bouncycastle.asn1.DERPrintableString;
import org.bouncycastle.asn1.DERSet;

import org.junit.Assert;
import org.junit.Test;

public class AttributeContentOID1Test {
	
	@Test
	public void testFieldEmpty(){
		try{
			AttributeContentOID1 content = new AttributeContentOID1();
			
			// A fresh instance has every field unset, so the check starts out true.
			Assert.assertTrue(content.anyFieldEmpty());
			
			content.setDataNascimento(new Date());
			Assert.assertTrue(content.anyFieldEmpty());
			
			content.setCpf("04118209152");
			Assert.assertTrue(content.anyFieldEmpty());
			
			
			content.setMatricula("092471");
			Assert.assertTrue(content.anyFieldEmpty());
			
			content.setRg("5015160");
			Assert.assertTrue(content.anyFieldEmpty());
			
			content.setExpeditorRG("SPTCGO");
			// The check turns false only after the fifth setter, so each of the five fields
			// counts.
			Assert.assertFalse(content.anyFieldEmpty());
			
		}catch(StudentACException e){
			e.printStackTrace();
		}
		
	}
	
	@Test
	public void testToASNEncodable(){
		try{
			AttributeContentOID1 content = new AttributeContentOID1();
			
			Calendar nascimento = Calendar.getInstance();
			nascimento.set(1990, Calendar.JANUARY, 15);
			content.setDataNascimento(nascimento.getTime());
			content.setCpf("04118209152");
			content.setMatricula("092471");
			content.setRg("5015160");
			
			//campo vazio: a codificacao falha
			Assert.assertThrows(IOException.class, content::getEncoded);
			// The same empty-field condition surfaces as an unchecked IllegalStateException here,
			// while getEncoded reports it as IOException.
			Assert.assertThrows(IllegalStateException.class, content::toASN1Primitive);
			
			content.setExpeditorRG("SPTCGO");
			
			// The encoded bytes are parsed as a DER SET whose first element is the printable
			// string.
			DERPrintableString encoded = (DERPrintableString) DERSet.getInstance(content.getEncoded()).getObjectAt(0);
			// Traced: 15 January 1990 becomes 15011990 (day, month, year). The CPF keeps its 11
			// digits. The matricula 092471 and the RG 5015160 are each left-padded with zeros to
			// 15 characters. The expeditor is appended unchanged.
			Assert.assertEquals("15011990" + "04118209152" + "000000000092471" + "000000005015160" + "SPTCGO", encoded.getString());
			
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	@Test(expected = StudentACException.class)
	public void testMalformedCpf() throws StudentACException{
		// Eleven characters with a letter at the end fail CPF validation, so the setter throws.
		new AttributeContentOID1().setCpf("0411820915A");
	}
	

}
