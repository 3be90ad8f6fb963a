/*
 * Mutable name/value pair whose two fields start as empty strings, not null.
 */
package com.obvaro.almuntasebaat;

class NameValueWrapper {
	public String name = "";
	public String value = "";
}
