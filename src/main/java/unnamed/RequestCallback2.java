/*
 * A single callback that receives a LocationRequest2 through onRequest.
 */
package unnamed;

public interface RequestCallback2
{
    void onRequest(LocationRequest2 request);
}
