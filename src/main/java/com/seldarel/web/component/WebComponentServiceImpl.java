package com.seldarel.web.component;

import com.brirator.common.WebNavigator;

/**
 * The web component's WebNavigator, registered by WebApplication.
 */
public class WebComponentServiceImpl implements WebNavigator {
}
