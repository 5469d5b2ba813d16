/*
 * Tests the static validators and formatters in ContentFieldMatch that the attribute contents rely
 * on. Validators take raw strings and return a boolean, checking digits, letters and length limits
 * per field. The formatters uppercase their input and either pad it with zeros to a width or cut
 * it to a maximum. Accent removal maps accented letters to their base letters.
 */
package br.com.renvilor.test;

import br.com.renvilor.util.ContentFieldMatch;

import org.junit.Assert;
import org.junit.Test;

public class ContentFieldMatchTest {
	
	@Test
	public void testMatchDate(){
		
		// Dates are DDMMYYYY. Day 00, month 13 and day 32 are rejected, while an early year such
		// as 1910 passes.
		Assert.assertTrue(ContentFieldMatch.matchDate("01011990"));
		Assert.assertFalse(ContentFieldMatch.matchDate("00011990"));
		Assert.assertFalse(ContentFieldMatch.matchDate("01131990"));
		Assert.assertFalse(ContentFieldMatch.matchDate("32011990"));
		Assert.assertTrue(ContentFieldMatch.matchDate("10011990"));
		Assert.assertTrue(ContentFieldMatch.matchDate("10011910"));
		
	}
	
	@Test
	public void testMatchCpf(){
		
		// A CPF must be exactly 11 digits, leading zeros included; 9 and 12 digits both fail.
		Assert.assertTrue(ContentFieldMatch.matchCpf("04118209152"));
		Assert.assertTrue(ContentFieldMatch.matchCpf("00008209152"));
		Assert.assertFalse(ContentFieldMatch.matchCpf("000082091"));
		Assert.assertFalse(ContentFieldMatch.matchCpf("000082091888"));
		
	}
	
	@Test
	public void testMatchMatricula(){
		
		// A matricula must be digits only. Lengths of 5, 10 and 15 all pass, and any letter fails.
		Assert.assertFalse(ContentFieldMatch.matchMatricula("add82134234"));
		Assert.assertTrue(ContentFieldMatch.matchMatricula("000000000000000"));
		Assert.assertFalse(ContentFieldMatch.matchMatricula("0f0r9g8c4e2k3dk"));
		Assert.assertFalse(ContentFieldMatch.matchMatricula("totofjeaudcqoda"));
		Assert.assertTrue(ContentFieldMatch.matchMatricula("000000000012345"));
		Assert.assertTrue(ContentFieldMatch.matchMatricula("0000000123"));
		Assert.assertTrue(ContentFieldMatch.matchMatricula("000000000012323"));
		Assert.assertTrue(ContentFieldMatch.matchMatricula("92471"));
		
	}
	@Test
	public void testMatchRG(){	
		// An RG accepts digits and rejects letters.
		Assert.assertFalse(ContentFieldMatch.matchRG("sdf"));
		Assert.assertTrue(ContentFieldMatch.matchRG("123"));
	}
	
	@Test
	public void testMatchExpeditorRG(){	
		// Ten-character values fail whether they are letters, digits or mixed.
		Assert.assertFalse(ContentFieldMatch.matchExpeditorRG("add8213423"));
		Assert.assertFalse(ContentFieldMatch.matchExpeditorRG("9998213423"));
		Assert.assertFalse(ContentFieldMatch.matchExpeditorRG("adasdh0000"));
		Assert.assertFalse(ContentFieldMatch.matchExpeditorRG("0000000000"));
	}
	
	
	@Test
	public void testShifToRight(){
		// shiftToRigth uppercases and left-pads with zeros: 8 letters plus 22 zeros gives width
		// 30.
		String value_esp = "0000000000000000000000LEONARDO";
		String value_obt = ContentFieldMatch.shiftToRigth("leonardo", 30);
		Assert.assertEquals(value_esp, value_obt);
	}
	
	@Test
	public void testShifToLeft(){
		// shiftToLeft uppercases and puts the 22 padding zeros on the right instead.
		String value_esp = "LEONARDO0000000000000000000000";
		String value_obt = ContentFieldMatch.shiftToLeft("leonardo", 30);
		Assert.assertEquals(value_esp, value_obt);
	}
	@Test
	public void test_truncate(){
		// truncate uppercases and never pads, so a short value keeps its own length.
		String value_esp = "LEONARDO";
		String value_obt = ContentFieldMatch.truncate("leonardo", 30);
		Assert.assertEquals(value_esp, value_obt);
		
		value_esp = "LEONARDO DE ALMEIDA CASTRO RIB";
		// A 34-character input is cut to its first 30 characters.
		value_obt = ContentFieldMatch.truncate("LEONARDO DE ALMEIDA CASTRO RIBEIRO", 30);
		Assert.assertEquals(value_esp, value_obt);
	}
	
	@Test
	public void test_ExpeditorRG(){
		// A single letter, digits only and 11 letters all fail; six letters pass in lowercase.
		Assert.assertFalse(ContentFieldMatch.matchExpeditorRG("o"));
		Assert.assertFalse(ContentFieldMatch.matchExpeditorRG("22"));
		Assert.assertFalse(ContentFieldMatch.matchExpeditorRG("1"));
		Assert.assertTrue(ContentFieldMatch.matchExpeditorRG("sptcgo"));
		Assert.assertFalse(ContentFieldMatch.matchExpeditorRG("kskdnsaneqw"));
	}
	
	@Test
	public void test_InstEnsino(){
		// One digit fails, 26 letters pass and 52 letters exceed the limit.
		Assert.assertFalse(ContentFieldMatch.matchInstEnsino("1"));
		Assert.assertTrue(ContentFieldMatch.matchInstEnsino("UniversidadeFederaldeGoias"));
		Assert.assertFalse(ContentFieldMatch.matchInstEnsino("UniversidadeFederaldeGoiasUniversidadeFederaldeGoias"));
	}
	
	@Test
	public void test_CityInstEnsino(){
		// Letters and spaces are allowed, and even a single letter passes. Any digit fails, 21
		// letters fail and 20 characters with spaces pass.
		Assert.assertTrue(ContentFieldMatch.matchCityInstEnsino("UM"));
		Assert.assertTrue(ContentFieldMatch.matchCityInstEnsino("Goiania"));
		Assert.assertFalse(ContentFieldMatch.matchCityInstEnsino("0"));
		Assert.assertTrue(ContentFieldMatch.matchCityInstEnsino("k"));
		Assert.assertFalse(ContentFieldMatch.matchCityInstEnsino("Goian2a"));		
		Assert.assertFalse(ContentFieldMatch.matchCityInstEnsino("GoianiaGoianiaGoiania"));
		Assert.assertTrue(ContentFieldMatch.matchCityInstEnsino("Aparecida de Goiania"));
	}
	
	@Test
	public void test_RemoveAcento(){
		// The cedilla becomes c, accented vowels lose their marks, and case is kept.
		Assert.assertEquals(ContentFieldMatch.removerAcentos("Palhoça"), "Palhoca");
		Assert.assertEquals(ContentFieldMatch.removerAcentos("leonárdo"), "leonardo");
		Assert.assertEquals(ContentFieldMatch.removerAcentos("Maça"), "Maca");
		Assert.assertEquals(ContentFieldMatch.removerAcentos("é"), "e");
		Assert.assertEquals(ContentFieldMatch.removerAcentos("Goiânia"), "Goiania");
	}

}
