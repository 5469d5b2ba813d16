/*
 * Tests AttributeContentOID2, whose five fields are addressed by class constants passed to
 * fieldEmpty. Each setter clears the empty flag of its own field only. anyFieldEmpty stays true
 * until the last of the five is set. While any field is empty, encoding fails through both
 * getEncoded and toASN1Primitive.
 */
package br.com.renvilor.test;

import br.com.renvilor.AttributeContentOID2;
import br.com.renvilor.StudentACException;

import java.io.IOException;

import org.junit.Assert;
import org.junit.Test;

public class AttributeContentOID2Test {
	
	
	@Test
	public void test_FieldEmpty() throws StudentACException{
		AttributeContentOID2 atr = new AttributeContentOID2();
		
		Assert.assertTrue(atr.anyFieldEmpty());
		// With no field set, getEncoded throws IOException and toASN1Primitive throws
		// IllegalStateException for the same condition.
		Assert.assertThrows(IOException.class, atr::getEncoded);
		Assert.assertThrows(IllegalStateException.class, atr::toASN1Primitive);
		
		//Verifica se nenhum campo esta preenchido
		Assert.assertTrue(atr.fieldEmpty(AttributeContentOID2.CITY_INST_ENSINO));
		Assert.assertTrue(atr.fieldEmpty(AttributeContentOID2.COURSE_NAME));
		Assert.assertTrue(atr.fieldEmpty(AttributeContentOID2.ESCOLARITY));
		Assert.assertTrue(atr.fieldEmpty(AttributeContentOID2.INST_ENSINO));
		Assert.assertTrue(atr.fieldEmpty(AttributeContentOID2.UF_INST_ENSINO));
		
		
		
		//campo não vazio
		atr.setCityInstEnsino("Goiania");
		// Setting the city clears that field alone; the other four still make anyFieldEmpty true.
		Assert.assertFalse(atr.fieldEmpty(AttributeContentOID2.CITY_INST_ENSINO));
		Assert.assertTrue(atr.anyFieldEmpty());
		
		
		atr.setCourseName("engenhariadecomputacao");
		Assert.assertFalse(atr.fieldEmpty(AttributeContentOID2.COURSE_NAME));
		Assert.assertTrue(atr.anyFieldEmpty());
		
		atr.setEscolarity("superior");
		Assert.assertFalse(atr.fieldEmpty(AttributeContentOID2.ESCOLARITY));
		Assert.assertTrue(atr.anyFieldEmpty());
		
		atr.setInstEnsino("UniversidadeFederaoldeGoias");
		Assert.assertFalse(atr.fieldEmpty(AttributeContentOID2.INST_ENSINO));
		Assert.assertTrue(atr.anyFieldEmpty());
		
		atr.setUfInstEnsino("GO");
		Assert.assertFalse(atr.fieldEmpty(AttributeContentOID2.UF_INST_ENSINO));
		// With the fifth field set, no field is empty and encoding becomes possible.
		Assert.assertFalse(atr.anyFieldEmpty());
		
		// Prints the DER set of all fields for manual inspection; its content is not asserted.
		System.out.println(atr.getFieldsDERSet());
		
		
		
	}
	
	@Test(expected = StudentACException.class)
	public void test_UfLongerThanTwo() throws StudentACException{
		// A state value longer than two characters is rejected by the setter with
		// StudentACException.
		new AttributeContentOID2().setUfInstEnsino("Sao Paulo");
	}

}
