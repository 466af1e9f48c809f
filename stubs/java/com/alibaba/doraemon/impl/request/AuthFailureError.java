/*
 * Stand-in for the Doraemon framework's AuthFailureError (the maker's in-house Android library, not served;
 * its request layer follows Volley): a request was refused for lack of authentication.
 */
package com.alibaba.doraemon.impl.request;

public class AuthFailureError extends VolleyError {
}
