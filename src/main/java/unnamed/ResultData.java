package unnamed;

/**
 * The result a voice transcriber hook's ResultListener2 receives. No caller reads a member of it.
 */
public class ResultData {
}
