/*
 * Contract for encrypting, decrypting and signing strings, with a security flag and an app key.
 */
package unnamed;

public interface CryptoProvider {

	public String encrypt(String payload);

	public String decrypt(String ciphertext);

	public String sign(String source);

	public boolean isSecure();

	public String getAppkey();

}
