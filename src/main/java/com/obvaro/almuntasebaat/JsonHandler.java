package com.obvaro.almuntasebaat;

/**
 * Package-private and empty: the login and feedback screens only declare a field of this type.
 */
class JsonHandler {

}
