/*
 * Replaces English weekday and month names in a string with Spanish ones through a fixed series of
 * case-sensitive regex replacements. Weekdays go first, then full month names, then dotted
 * abbreviations, then bare abbreviations. For example, "Monday, January 5" becomes "Lunes, enero
 * 5" and "Jan 5" becomes "Ene 5".
 */
package com.lorlavio.corella.util;

public class SpanishDateTranslator {

	/**
	 * The month passes run on the weekday output, which contains none of their patterns.
	 */
	public String translate(String stringToTranslate) {
		String result =  translateWeekdays(stringToTranslate);
		result = translateMonths(result);
		
		return result;
	}

	public String translateWeekdays(String stringToTranslate) {
		String result="";
		// Weekdays are matched anywhere, even inside longer words, while the month names below
		// need word boundaries.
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
		// Full names run before the abbreviations, so a standalone "May" has already become "mayo"
		// when the bare May pass runs.
		result = stringToTranslate.replaceAll("\\bJanuary\\b", "enero");
		result = result.replaceAll("\\bFebruary\\b", "febrero");
		result = result.replaceAll("\\bMarch\\b", "marzo");
		result = result.replaceAll("\\bApril\\b", "abril");
		result = result.replaceAll("\\bMay\\b", "mayo");
		result = result.replaceAll("\\bJune\\b", "junio");
		result = result.replaceAll("\\bJuly\\b", "julio");
		result = result.replaceAll("\\bAugust\\b", "agosto");
		result = result.replaceAll("\\bSeptember\\b", "septiembre");
		result = result.replaceAll("\\bOctober\\b", "octubre");
		result = result.replaceAll("\\bNovember\\b", "noviembre");
		result = result.replaceAll("\\bDecember\\b", "diciembre");
		
		// Abbreviations written between dots, such as ".Jan.", keep their dots.
		result = result.replaceAll("\\.Jan\\.", ".Ene.");
		result = result.replaceAll("\\.Feb\\.", ".Feb.");
		result = result.replaceAll("\\.Mar\\.", ".Mar.");
		result = result.replaceAll("\\.Apr\\.", ".Abr.");
		result = result.replaceAll("\\.May\\.", ".May.");
		result = result.replaceAll("\\.Jun\\.", ".Jun.");
		result = result.replaceAll("\\.Jul\\.", ".Jul.");
		result = result.replaceAll("\\.Aug\\.", ".Ago.");
		result = result.replaceAll("\\.Sept\\.", ".Sept.");
		result = result.replaceAll("\\.Oct\\.", ".Oct.");
		result = result.replaceAll("\\.Nov\\.", ".Nov.");
		result = result.replaceAll("\\.Dec\\.", ".Dic.");
	
		
		// Pairs such as Feb to Feb leave the text unchanged; only Jan, Apr, Aug and Dec really
		// change. Like the full names, they are replaced only as whole words.
		result = result.replaceAll("\\bJan\\b", "Ene");
		result = result.replaceAll("\\bFeb\\b", "Feb");
		result = result.replaceAll("\\bMar\\b", "Mar");
		result = result.replaceAll("\\bApr\\b", "Abr");
		result = result.replaceAll("\\bMay\\b", "May");
		result = result.replaceAll("\\bJun\\b", "Jun");
		result = result.replaceAll("\\bJul\\b", "Jul");
		result = result.replaceAll("\\bAug\\b", "Ago");
		result = result.replaceAll("\\bSept\\b", "Sept");
		result = result.replaceAll("\\bOct\\b", "Oct");
		result = result.replaceAll("\\bNov\\b", "Nov");
		result = result.replaceAll("\\bDec\\b", "Dic");
	
		
		return result;
	}

}
