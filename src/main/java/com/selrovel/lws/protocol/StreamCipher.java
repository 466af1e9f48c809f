/*
 * Wraps the JCA objects one side of the protocol needs: AES ciphers built from a key, plus RSA
 * ciphers and a single Signature built from a private key, a public key or an X.509 certificate.
 * AES runs without cipher padding, so aesEncryptRange pads to whole 16-byte blocks with
 * Utils.padAes and aesDecrypt strips that padding with Utils.unpad. setAesKey or generateAesKey
 * must run before any AES call, and an init method before any RSA, sign or verify call, since
 * these fields start out null.
 */
package com.selrovel.lws.protocol;

import java.io.ByteArrayInputStream;
import java.security.GeneralSecurityException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.CertificateFactory;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * 该组件用于对数据进行加解密、签名和验签操作<p/>
 * 注意，不是线程安全的
 */
public class StreamCipher {
    public static final String SIGNATURE_ALGORITHM = "MD5withRSA";
    public static final String RSA_TRANSFORM = "RSA/ECB/PKCS1PADDING";
    public static final String AES_TRANSFORM = "AES/ECB/NoPadding";

    public byte[] aesKey;
    public Signature signature;
    public Cipher aesDecryptCipher;
    public Cipher aesEncryptCipher;
    public Cipher rsaDecryptCipher;
    public Cipher rsaEncryptCipher;

    public byte[] aesDecrypt(byte[] toDecrypt) throws GeneralSecurityException {
        // The input must be a whole number of 16-byte blocks, as padAes output is, or doFinal
        // throws.
        return Utils.unpad(aesDecryptCipher.doFinal(toDecrypt));
    }

    public byte[] rsaDecrypt(byte[] decryptFinal) throws GeneralSecurityException {
        return rsaDecryptCipher.doFinal(decryptFinal);
    }

    public byte[] aesEncrypt(byte[] encryptFinal) throws GeneralSecurityException {
        return aesEncryptRange(encryptFinal, 0, encryptFinal.length);
    }

    public byte[] aesEncryptRange(byte[] encryptFinal, int offset, int length) throws GeneralSecurityException {
        return aesEncryptCipher.doFinal(Utils.padAes(encryptFinal, offset, length));
    }

    public byte[] rsaEncrypt(byte[] encryptFinal) throws GeneralSecurityException {
        return rsaEncryptCipher.doFinal(encryptFinal);
    }

    public void generateAesKey() throws Exception {
        KeyGenerator kgen = KeyGenerator.getInstance("AES");
        // Generates a 256-bit key; setAesKey then builds both AES ciphers from its encoded bytes.
        kgen.init(256);
        SecretKey skey = kgen.generateKey();
        aesKey = skey.getEncoded();
        setAesKey(aesKey);
    }

    public byte[] getAesKey() {
        return aesKey;
    }

    public void setAesKey(byte[] aesKey) throws Exception {
        this.aesKey = aesKey;
        SecretKeySpec secretKeySpec = new SecretKeySpec(aesKey, "AES");

        aesDecryptCipher = Cipher.getInstance(AES_TRANSFORM);
        aesDecryptCipher.init(Cipher.DECRYPT_MODE, secretKeySpec);

        aesEncryptCipher = Cipher.getInstance(AES_TRANSFORM);
        aesEncryptCipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
    }

    /**
     * 初始化私钥，根据私钥进行签名、解密
     */
    public void initPrivateKey(PrivateKey privateKey) throws GeneralSecurityException {
        signature = Signature.getInstance(SIGNATURE_ALGORITHM);
        // The Signature field is shared, so this call puts it in signing mode, and a later
        // initPublicKey switches it to verifying.
        signature.initSign(privateKey);

        rsaDecryptCipher = Cipher.getInstance(RSA_TRANSFORM);
        rsaDecryptCipher.init(Cipher.DECRYPT_MODE, privateKey);
    }

    /**
     * 初始化公钥，根据公钥进行验签、加密
     */
    public void initPublicKey(PublicKey publicKey) throws GeneralSecurityException {
        signature = Signature.getInstance(SIGNATURE_ALGORITHM);
        signature.initVerify(publicKey);

        rsaEncryptCipher = Cipher.getInstance(RSA_TRANSFORM);
        rsaEncryptCipher.init(Cipher.ENCRYPT_MODE, publicKey);
    }

    /**
     * 初始化证书，公钥用于加密、验签
     */
    public void initFromCertificate(byte[] certBytes) throws GeneralSecurityException {

        CertificateFactory fact = CertificateFactory.getInstance("X509");
        // Only the certificate's public key is kept, for encryption and verification.
        initPublicKey(fact.generateCertificate(new ByteArrayInputStream(certBytes)).getPublicKey());
    }

    public byte[] sign(byte[] toSign) throws SignatureException {
        // sign and verify reset the Signature afterwards, so each call covers only the bytes
        // passed to it.
        signature.update(toSign);
        return signature.sign();
    }

    public boolean verify(byte[] beVerify, byte[] sign) throws SignatureException {
        signature.update(beVerify);
        return signature.verify(sign);
    }
}
