/*
 * Empty common base for network models such as MovieBaseRequest.
 */
package com.syvovan.network;

public class BaseNetworkModel {

}
