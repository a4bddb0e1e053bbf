/*
 * Exception type that InternetConnectionInterceptor throws, with its message, when the device is
 * offline.
 */
package store.dpos.com.v2.api.interceptor

class InternetException(
        message: String
) : Exception(message)
