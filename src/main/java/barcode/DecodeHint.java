package barcode;

/**
 * Keys of the hint map passed to decoding. CHARACTER_SET maps to the name of the character set the
 * caller knows the content to be in.
 */
public enum DecodeHint {
    CHARACTER_SET
}
