/*
 * Groups the data for a subscription home view: an image URL, lists of subscriptions and referral
 * benefits, subscriber and expiry flags, and a nested SubscribedData, each kept exactly as it was
 * set.
 */
package com.cyreza.android.subscription;

import com.cyreza.android.Model.subscription.ReferralBenifits;

import java.util.ArrayList;

public class SubscriptionHomeData {
   private String imageUrl;
   private ArrayList<SubscriptionNew> subscriptions;
   /**
    * Both flags default to false; their setters drop the "is" prefix, e.g. setSubscriber writes
    * isSubscriber.
    */
   private boolean isSubscriber;
   private boolean isSubscriptionExpired;
   private ArrayList<ReferralBenifits> referralBenefits;
   /**
    * Stays null until set, so readers should check it before calling its getters.
    */
   private SubscribedData subscribedData;

   public String getImageUrl() {
      return imageUrl;
   }

   public void setImageUrl(String imageUrl) {
      this.imageUrl = imageUrl;
   }

   public ArrayList<SubscriptionNew> getSubscriptions() {
      return subscriptions;
   }

   public void setSubscriptions(ArrayList<SubscriptionNew> subscriptions) {
      this.subscriptions = subscriptions;
   }

   public boolean isSubscriber() {
      return isSubscriber;
   }

   public void setSubscriber(boolean subscriber) {
      isSubscriber = subscriber;
   }

   public boolean isSubscriptionExpired() {
      return isSubscriptionExpired;
   }

   public void setSubscriptionExpired(boolean subscriptionExpired) {
      isSubscriptionExpired = subscriptionExpired;
   }

   public ArrayList<ReferralBenifits> getReferralBenefits() {
      return referralBenefits;
   }

   public void setReferralBenefits(ArrayList<ReferralBenifits> referralBenefits) {
      this.referralBenefits = referralBenefits;
   }

   public SubscribedData getSubscribedData() {
      return subscribedData;
   }

   public void setSubscribedData(SubscribedData subscribedData) {
      this.subscribedData = subscribedData;
   }
}
