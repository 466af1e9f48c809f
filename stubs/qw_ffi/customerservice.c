/*
 * qw_ffi stand-in: the customer service page's bridge (settings -> Customer service).
 *
 * The real core opens the service's customer support chat, a web page its servers hand out for
 * the signed-in account. No such service stands behind this stand-in, so making the bridge fails
 * as the service being unavailable (as login required when nobody is signed in); the page then
 * shows its unavailable state. The page's listener handle is given back.
 */
#define _GNU_SOURCE
#include "qw_ffi.h"

/* CustomerServiceFailure variants */
enum { CSF_LOGIN_REQUIRED = 1, CSF_UNAVAILABLE = 2 };

QW_EXPORT void *uniffi_qw_ffi_fn_constructor_customerservicebridge_new(void *session, uint64_t listener,
                                                                      RustCallStatus *st)
{
    int in = session_signed_in((Session *)session, NULL);
    obj_release(session);
    cb_free(VT_customerservicelistener, listener);
    set_error_variant(st, in ? CSF_UNAVAILABLE : CSF_LOGIN_REQUIRED);
    return NULL;
}
