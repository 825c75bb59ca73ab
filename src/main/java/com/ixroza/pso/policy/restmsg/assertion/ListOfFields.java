package com.ixroza.pso.policy.restmsg.assertion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Separate out the 'field' entities and associated functions (built by multiple assertion types!).
 * 
 */
public class ListOfFields {
	
	/**
	 * List of fields.
	 */
	protected List<String> fields = null;
	/**
	 * Fields in lower case, for case insensitive search.
	 */
	protected Map<String,String> lcFields = null;

	
	public ListOfFields() {
		
	}
	
	/**
	 * Copy constructor. It goes through addField, so duplicates in the source are dropped
	 * case-insensitively and the new list is separate from the old one.
	 */
	public ListOfFields(ListOfFields old) {
		if ( (old != null) && (old.fields != null) ) {
			for(String field : old.fields) {
				this.addField(field);
			}
		}
		
	}

	public List<String> getFields() {
		if (fields == null) {
			fields = new ArrayList<>();
			lcFields = new HashMap<>();
		}
		
		return(fields);
	}
	
	/**
	 * Check if collection contains specified element (case insensitive!).
	 * @param field the field to search for
	 * @return FOUND flag
	 */
	public boolean contains(String field) {
		boolean result = false;
		
		if ( (lcFields != null) && (lcFields.keySet().contains(field.toLowerCase())) ) {
			result = true;
		}
		
		return(result);
	}
	
	/**
	 * Get properly cased field from potentially case insensitive input. If data here is entered by 
	 * {@link #load(List)} and checked with {@link #contains(String)} then this function will always
	 * return other than {@code null},
	 * @param field
	 * @return properly cased name, or {@code null} if not found
	 */
	public String getProperField(String field) {
		String result = null;
		
		if (lcFields != null) {
			result = lcFields.get(field.toLowerCase());
		}
		
		return(result);
	}
	
	/**
	 * The first spelling of a field is kept. A later entry differing only in case is ignored, so
	 * both collections hold the same set.
	 */
	public void addField(String field) {
		if (field != null) {
			if (fields==null){
				fields = new ArrayList<String>();
				lcFields = new HashMap<String,String>();
			}
			
			String lcfield = field.toLowerCase();
			
			if (!lcFields.keySet().contains(lcfield)) {
				fields.add(field);
				lcFields.put(lcfield, field);
			}
		}
		
	}
	
	public void addFields(List<String> fields) {
		if (fields != null) {
			for(String field : fields) {
				this.addField(field);
			}
		}
		
	}
	
	/**
	 * The given list is kept by reference, not copied. The lower-case map is rebuilt from it, so
	 * of two entries differing only in case the later one sets the proper form.
	 */
	public void setFields(List<String> fields) {
		this.fields = fields;
		this.lcFields = null;
		if (fields != null) {
			this.lcFields = new HashMap<String,String>();
			for(String field : fields) {
				lcFields.put(field.toLowerCase(), field);
			}
			
		} else {
			lcFields = null;
		}
	}
	
	/**
	 * Each string may hold several names separated by whitespace, commas or semicolons. For
	 * example "a, b;c" adds a, b and c.
	 */
	public void load(List<String> fieldTokens) {
		if (fieldTokens != null) {
			for(String fieldList : fieldTokens) {
				StringTokenizer tokens = new StringTokenizer(fieldList, " \t\n\r\f,;");
				while(tokens.hasMoreTokens()) {
					String field = tokens.nextToken();
					this.addField(field);
				}
			}
		}
		return;
	}
	
	public String string(String in) {
		if (in != null) {
			in = in.trim();
		}
		return(in);
	}

}
