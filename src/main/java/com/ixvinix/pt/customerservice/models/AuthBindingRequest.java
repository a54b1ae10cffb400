/*
 * Turns the four binding inputs into one JSON payload and returns it encrypted by
 * AesCipher.encryptPayload, for the caller to send. This model builds no URL of its own, and its
 * parseResponse ignores the reply.
 */
package com.ixvinix.pt.customerservice.models;

import com.ixvinix.pt.customerservice.util.AesCipher;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class AuthBindingRequest extends ServiceModel {
   private final String logTag = AuthBindingRequest.class.getSimpleName();
   private String lastAuthResult = "";
   private String lastBindingCode = "";
   private String lastDevice = "";

   /**
    * The authenticate code goes out under the key "key". Any failure is thrown unchanged through
    * rethrow, whether it comes from a null check or from encryption, so checked exceptions escape
    * without a throws clause.
    */
   public final String buildEncryptedRequest(String device, String authenticateCode, String bankCode, String bindingAccount) {
      try {
         Intrinsics.checkNotNullParameter(device, "device");
         Intrinsics.checkNotNullParameter(authenticateCode, "authenticateCode");
         Intrinsics.checkNotNullParameter(bankCode, "bankCode");
         Intrinsics.checkNotNullParameter(bindingAccount, "bindingAccount");
         JSONObject payload = new JSONObject();
         payload.put("device", device);
         payload.put("bankCode", bankCode);
         payload.put("bindingAccount", bindingAccount);
         payload.put("key", authenticateCode);
         String json = payload.toString();
         Intrinsics.checkNotNullExpressionValue(json, "toString(...)");
         return AesCipher.encryptPayload(json);
      } catch (Throwable thrown) {
         // rethrow never returns normally. The throw statement only tells the compiler that the
         // method ends here.
         throw rethrow(thrown);
      }
   }

   public void parseResponse(JSONObject response) {
   }

   // Rethrows any throwable, checked or not, without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
