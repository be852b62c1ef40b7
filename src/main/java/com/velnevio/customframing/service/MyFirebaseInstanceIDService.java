/*
 * Extends FirebaseInstanceIdService without overriding anything, so the base class behavior
 * applies unchanged.
 */
package com.velnevio.customframing.service;

import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

}
