/*
 * Callbacks for a request: success and error each get a string plus the MtopContext, headers get
 * an MtopFilter, and failure gets an MtopFailure.
 */
package unnamed;

import mtopsdk.framework.domain.MtopContext;

public interface MtopListener
{
    void onApiSuccess(final String str, final MtopContext mtopContext);
    
    void onHeaders(final MtopFilter mtopResponse);
    
    void onApiError(final String str, final MtopContext mtopContext);
    
    void onFailure(final MtopFailure mtopResponse);
}
