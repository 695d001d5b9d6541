/*
 * Creates and checks RSA signatures over UTF-8 text using SHA-1 with RSA, with keys and signatures
 * passed as Base64 strings. Both methods catch every exception and report failure through the
 * return value: null for signing and false for checking.
 */
package com.velravik.cloud.utils;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

public class AlipaySignUtils {
  /**
   * 签名字符串
   *
   * @param content 需要签名的字符串
   * @param privateKey 私钥
   * @return 签名结果
   */
  public static String sign(String content, String privateKey) {
    try {
      // The key text must be the Base64 form of a PKCS#8 encoded private key; anything else throws
      // and the method returns null.
      PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT));
      KeyFactory keyf = KeyFactory.getInstance(ALGORITHM);
      PrivateKey priKey = keyf.generatePrivate(priPKCS8);

      java.security.Signature signature = java.security.Signature.getInstance(SIGN_ALGORITHMS);
      signature.initSign(priKey);
      signature.update(content.getBytes(DEFAULT_CHARSET));
      byte[] signed = signature.sign();
      // Base64.DEFAULT inserts line breaks into longer output, so the returned signature text can
      // span several lines.
      return Base64.encodeToString(signed, Base64.DEFAULT);
    } catch (Exception e) {
      e.printStackTrace();
    }

    return null;
  }

  private static final String ALGORITHM = "RSA";

  private static final String SIGN_ALGORITHMS = "SHA1WithRSA";

  private static final String DEFAULT_CHARSET = "UTF-8";

  /**
   * 用RSA公钥校验签名
   *
   * @param content 待校验的字符串
   * @param sign 签名结果
   * @param publicKey 公钥
   * @return 校验结果
   */
  public static boolean doCheck(String content, String sign, String publicKey) {
    try {
      KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM);
      byte[] encodedKey = Base64.decode(publicKey, Base64.DEFAULT);
      // The public key text must decode to an X.509 encoded key; bad Base64, a bad key and a
      // signature that does not match all end in false.
      PublicKey pubKey = keyFactory.generatePublic(new X509EncodedKeySpec(encodedKey));

      java.security.Signature signature = java.security.Signature.getInstance(SIGN_ALGORITHMS);

      signature.initVerify(pubKey);
      signature.update(content.getBytes("utf-8"));

      boolean bverify = signature.verify(Base64.decode(sign, Base64.DEFAULT));
      return bverify;
    } catch (Exception e) {
      e.printStackTrace();
    }

    return false;
  }

}
