package com.lorlavio.corella.util;

/**
 * Swaps English weekday and month names for Spanish ones inside any text; everything else is left
 * as it is.
 */
public class SpanishDateTranslator {

	/**
	 * Weekdays go first, then months; each pass is case-sensitive.
	 */
	public String translate(String stringToTranslate) {
		String result =  translateWeekdays(stringToTranslate);
		result = translateMonths(result);
		
		return result;
	}

	public String translateWeekdays(String stringToTranslate) {
		String result="";
		result = stringToTranslate.replaceAll("Monday", "Lunes");
		result = result.replaceAll("Tuesday", "Martes");
		result = result.replaceAll("Wednesday", "Mi\u00e9rcoles");
		result = result.replaceAll("Thursday", "Jueves");
		result = result.replaceAll("Friday", "Viernes");
		result = result.replaceAll("Saturday", "S\u00e1bado");
		result = result.replaceAll("Sunday", "Domingo");
		return result;
	}

	
	public String translateMonths(String stringToTranslate) {
		String result="";
		// Full month names are replaced before the abbreviations. The Spanish results are
		// lowercase, so the capitalised patterns below no longer match them. For example, "March"
		// becomes "marzo" and is not later hit by "Mar".
		result = stringToTranslate.replaceAll("January", "enero");
		result = result.replaceAll("February", "febrero");
		result = result.replaceAll("March", "marzo");
		result = result.replaceAll("April", "abril");
		result = result.replaceAll("May", "mayo");
		result = result.replaceAll("June", "junio");
		result = result.replaceAll("July", "julio");
		result = result.replaceAll("August", "agosto");
		result = result.replaceAll("September", "septiembre");
		result = result.replaceAll("October", "octubre");
		result = result.replaceAll("November", "noviembre");
		result = result.replaceAll("December", "diciembre");
		
		// These are regular expressions, so "." matches any one character. A match such as " Jan "
		// is rewritten with literal dots, giving ".Ene.".
		result = result.replaceAll(".Jan.", ".Ene.");
		result = result.replaceAll(".Feb.", ".Feb.");
		result = result.replaceAll(".Mar.", ".Mar.");
		result = result.replaceAll(".Apr.", ".Abr.");
		result = result.replaceAll(".May.", ".May.");
		result = result.replaceAll(".Jun.", ".Jun.");
		result = result.replaceAll(".Jul.", ".Jul.");
		result = result.replaceAll(".Aug.", ".Ago.");
		result = result.replaceAll(".Sept.", ".Sept.");
		result = result.replaceAll(".Oct.", ".Oct.");
		result = result.replaceAll(".Nov.", ".Nov.");
		result = result.replaceAll(".Dec.", ".Dic.");
	
		
		// Pairs such as Feb to Feb leave the text unchanged; only Jan, Apr, Aug and Dec really
		// change.
		result = result.replaceAll("Jan", "Ene");
		result = result.replaceAll("Feb", "Feb");
		result = result.replaceAll("Mar", "Mar");
		result = result.replaceAll("Apr", "Abr");
		result = result.replaceAll("May", "May");
		result = result.replaceAll("Jun", "Jun");
		result = result.replaceAll("Jul", "Jul");
		result = result.replaceAll("Aug", "Ago");
		result = result.replaceAll("Sept", "Sept");
		result = result.replaceAll("Oct", "Oct");
		result = result.replaceAll("Nov", "Nov");
		result = result.replaceAll("Dec", "Dic");
	
		
		return result;
	}

}
