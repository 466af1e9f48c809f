/*
 * Extends Api.c with four void operations for connecting, disconnecting, resolving an account and
 * handling a sign-in response.
 */
package unnamed;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.zzq;
import com.google.android.gms.signin.internal.zzd;

public interface SignInApiClient extends Api.c {
   void connect();

   void disconnect();

   void resolveAccount(zzq account, boolean flag);

   void handleSignInResponse(zzd response);
}
