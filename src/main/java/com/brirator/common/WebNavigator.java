package com.brirator.common;

/**
 * The web component's service, registered by WebApplication under this interface's name.
 */
public interface WebNavigator {
}
