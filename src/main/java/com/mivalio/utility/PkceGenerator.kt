/*
 * Produces a PKCE code verifier and its challenge. createPkceParams generates a random verifier,
 * then derives the challenge from it. It returns both strings in a map under the keys
 * codeVerifierString and codeChallengeString.
 */
package com.mivalio.utility

import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Base64

class PkceGenerator {
    /**
     * The challenge is the unpadded base64url encoding of the SHA-256 digest of the verifier's
     * ASCII bytes; the 32-byte digest encodes to 43 characters.
     */
    private fun codeChallengeOf(codeVerifier: String): String {
        val ascii: Charset = Charset.forName("US-ASCII")
        val bytes: ByteArray = codeVerifier.toByteArray(ascii)
        val digest: MessageDigest = MessageDigest.getInstance("SHA-256")
        digest.update(bytes, 0, bytes.size)
        val digestBytes: ByteArray = digest.digest()

        return Base64.getUrlEncoder().withoutPadding()
            .encodeToString(digestBytes)
    }

    private fun generateCodeVerifier(): String {
        val random: SecureRandom = SecureRandom()
        // Thirty-two random bytes are 256 bits, which unpadded base64url encodes into 43 URL-safe
        // characters at 6 bits each.
        val codeVerifier: ByteArray = ByteArray(32)
        random.nextBytes(codeVerifier)
        return Base64.getUrlEncoder().withoutPadding()
            .encodeToString(codeVerifier)
    }

    fun createPkceParams(): HashMap<String, String> {
        val codeVerifierString: String = generateCodeVerifier()
        val codeChallengeString: String = codeChallengeOf(codeVerifierString)
        println("generateCodeChallenge $codeChallengeString")

        return hashMapOf(
            "codeVerifierString" to codeVerifierString,
            "codeChallengeString" to codeChallengeString,
        )
    }
}
