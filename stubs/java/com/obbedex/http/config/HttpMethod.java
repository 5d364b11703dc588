// Stand-in for the maker's HTTP helper library over OkHttp (com.obbedex.http): the request methods.
package com.obbedex.http.config;

public enum HttpMethod {
    GET,
    POST
}
