/*
 * Declares the method that injects dependencies into a given OfferFragment.
 */
package com.quamevan.organisatiom.activity.teacherapp.fragments.offer.view;

public interface OfferFragment_GeneratedInjector {
  void injectOfferFragment(OfferFragment offerFragment);
}
