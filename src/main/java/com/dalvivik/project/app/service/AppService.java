/*
 * Declares the lookup that returns user entries for AppController.
 */
package com.dalvivik.project.app.service;

import java.util.List;

public interface AppService {
    List listOperaUser();
}
