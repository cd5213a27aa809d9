package com.brirator.common;

/**
 * Paging state a presenter keeps for its list requests.
 */
public class PageData {
}
