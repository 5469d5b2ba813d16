/*
 * Checks form field text against fixed regular expressions, and pads or cuts values to fixed
 * widths in upper case. String.matches needs the whole value to fit, and a null argument throws.
 */
package br.com.renvilor.util;

import java.text.Normalizer;

public class ContentFieldMatch{
	
	private static final String CHARACTER_APPEND = "0";
	
	public static boolean matchDate(String date){
		// Accepts ddMMyyyy with day 01-31, month 01-12 and years 1900-2099, e.g. "31122023"; the
		// day is not checked against the month.
		String regex = "^(0[1-9]|[12][0-9]|3[01])(0[1-9]|1[012])(19|20)\\d\\d$";
		return date.matches(regex);
	}
	
	public static boolean matchCpf(String cpf){
		String regex = "[0-9]{11}";
		return cpf.matches(regex);
	}	
	
	public static boolean matchMatricula(String matricula){
		String regex = "[0-9]{1,15}";
		return matricula.matches(regex);
	}
		
	public static boolean matchRG(String rg){
		String regex = "[0-9]{1,15}";
		return rg.matches(regex);
	}

	public static boolean matchExpeditorRG(String expeditor){
		String regex = "[a-zA-Z]{2,10}";
		return expeditor.matches(regex);
	}

	public static boolean matchUF(String uf){
		String regex = "[a-zA-Z]{2}";
		return uf.matches(regex);
	}
	
	public static boolean matchEscolarity(String escolarity){
		// The space inside the class allows spaces, so "Ensino Medio" fits, but accented letters
		// fail unless removerAcentos strips them first.
		String regex = "[a-z A-Z]{1,15}";
		return escolarity.matches(regex);
	}

	public static boolean matchCourseName(String courseName){
		String regex = "[a-z A-Z]{1,30}";
		return courseName.matches(regex);
	}
	
	public static boolean matchCityInstEnsino(String cityInstEnsino){
		String regex = "[a-z A-Z]{1,20}";
		return cityInstEnsino.matches(regex);
	}

	public static boolean matchInstEnsino(String instEnsino){
		String regex = "[a-z A-Z]{1,40}";
		return instEnsino.matches(regex);
	}
	
	/**
	 * Left-pads with "0", e.g. ("42", 5) gives "00042"; a value as long or longer is cut to its
	 * first lengthField characters.
	 */
	public static String shiftToRigth(String value, int lengthField){
		int length = value.length();
		int dif = lengthField - length;
		StringBuilder str = new StringBuilder();
		if(dif > 0){
			for(int i=0; i<dif; i++) str.append(CHARACTER_APPEND);
			return str.append(value).toString().toUpperCase();
		}else{
			return value.substring(0, lengthField).toUpperCase();
		}
	}
	
	public static String shiftToLeft(String value, int lengthField){
		int length = value.length();
		int dif = lengthField - length;
		StringBuilder str = new StringBuilder();
		if(dif > 0){
			for(int i=0; i<dif; i++) str.append(CHARACTER_APPEND);
			// Pads on the right instead, e.g. ("ab", 4) gives "AB00".
			return value.concat(str.toString()).toUpperCase();
		}else{
			return value.substring(0, lengthField).toUpperCase();
		}
	}
	
	/**
	 * Only shortens, e.g. ("abcdef", 3) gives "ABC"; a shorter value is only upper-cased.
	 */
	public static String truncate(String value, int fieldLength){
		int dif = fieldLength - value.length();
		if(dif < 0){
			return value.substring(0, fieldLength).toUpperCase();
		}
		return value.toUpperCase();
	}
	
    public static String removerAcentos(String str) {
        // NFD splits "ã" into "a" plus a combining mark, and the next step drops every non-ASCII
        // char, leaving "a".
        str = Normalizer.normalize(str, Normalizer.Form.NFD);
        str = str.replaceAll("[^\\p{ASCII}]", "");
        return str;
    }
	
}
