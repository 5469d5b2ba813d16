package br.com.renvilor.test;

import br.com.renvilor.AttributeContentOID1;
import br.com.renvilor.StudentACException;

import java.util.Date;

import org.junit.Assert;
import org.junit.Test;

public class AttributeContentOID1Test {
	
	@Test
	public void testFieldEmpty(){
		try{
			AttributeContentOID1 content = new AttributeContentOID1();
			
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
			Assert.assertFalse(content.anyFieldEmpty());
			
		}catch(StudentACException e){
			e.printStackTrace();
		}
		
	}
	
	@Test
	public void testToASNEncodable(){
		try{
			AttributeContentOID1 content = new AttributeContentOID1();
			
			content.setDataNascimento(new Date());
			content.setCpf("04118209152");
			content.setMatricula("092471");
			content.setRg("5015160");
			content.setExpeditorRG("SPTCGO");
			
			System.out.println(content.getEncoded());
			
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	

}
