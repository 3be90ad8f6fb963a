/*
 * An empty package-private class with no fields or methods; nothing in it runs.
 */
package com.obvaro.almuntasebaat;

class FetchAddressIntentService {

}
