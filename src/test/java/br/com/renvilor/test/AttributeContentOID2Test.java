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
		Assert.assertThrows(IOException.class, atr::getEncoded);
		Assert.assertThrows(IllegalStateException.class, atr::toASN1Primitive);
		
		//Verifica se nenhum campo esta preenchido
		Assert.assertTrue(atr.fieldEmpty(3));
		Assert.assertTrue(atr.fieldEmpty(2));
		Assert.assertTrue(atr.fieldEmpty(1));
		Assert.assertTrue(atr.fieldEmpty(0));
		Assert.assertTrue(atr.fieldEmpty(4));
		
		
		
		//campo não vazio
		atr.setCityInstEnsino("Goiania");
		Assert.assertFalse(atr.fieldEmpty(3));
		Assert.assertTrue(atr.anyFieldEmpty());
		
		
		atr.setCourseName("engenhariadecomputacao");
		Assert.assertFalse(atr.fieldEmpty(2));
		Assert.assertTrue(atr.anyFieldEmpty());
		
		atr.setEscolarity("superior");
		Assert.assertFalse(atr.fieldEmpty(1));
		Assert.assertTrue(atr.anyFieldEmpty());
		
		atr.setInstEnsino("UniversidadeFederaoldeGoias");
		Assert.assertFalse(atr.fieldEmpty(0));
		Assert.assertTrue(atr.anyFieldEmpty());
		
		atr.setUfInstEnsino("GO");
		Assert.assertFalse(atr.fieldEmpty(3));
		Assert.assertFalse(atr.anyFieldEmpty());
		
		System.out.println(atr.getFieldsDERSet());
		
		
		
	}
	
	@Test(expected = StudentACException.class)
	public void test_UfLongerThanTwo() throws StudentACException{
		new AttributeContentOID2().setUfInstEnsino("Sao Paulo");
	}

}
