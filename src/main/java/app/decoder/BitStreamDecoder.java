/*
 * Decodes a bit stream into text. It reads fixed-width fields most-significant bit first from a
 * BitSource and switches among numeric, alphanumeric and byte segment decoders according to the
 * mode held by a BitCursor. decode calls decodeStep repeatedly; each step clears the shared
 * buffer, seeds it with any value carried over from the previous step, and runs decodeSegments
 * from the given position. Each step's text is mapped through CharacterTable.lookup and appended
 * to the caller's builder. The cursor and buffer are instance state reused by every step, so calls
 * must not overlap.
 */
package app.decoder;

import barcode.DecodeException;
import barcode.FormatException;
import image.threshold.BitSource;

final class BitStreamDecoder {

  private final BitCursor cursor = new BitCursor();
  private final StringBuilder buffer = new StringBuilder();
  private final BitSource bits;

  BitStreamDecoder(BitSource bits) {
    this.bits = bits;
  }

  /**
   * Reads 5 bits first: 15 gives '$', and 5 to 14 give '0' to '9'. Otherwise it rereads 6 bits
   * from the same start, where 32 to 57 map to 'A' to 'Z' by adding 33 (32 gives 65, 'A'), and 58
   * to 62 map to punctuation. hasAlphanumericChar admits only values this method maps, and the
   * DecodedChar holds the position after the consumed bits.
   */
  private DecodedChar decodeAlphanumeric(int p) {

    int v = readBitsAt(p, 5);
    if (v == 15) {
      return new DecodedChar(p + 5, (char) '$');
    }

    if (v >= 5 && v < 15) {
      return new DecodedChar(p + 5, (char) ('0' + v - 5));
    }

    v = readBitsAt(p, 6);

    if (v >= 32 && v < 58) {
      return new DecodedChar(p + 6, (char) (v + 33));
    }

    char c;
    switch (v) {
    case 58:
      c = '*';
      break;
    case 59:
      c = ',';
      break;
    case 60:
      c = '-';
      break;
    case 61:
      c = '.';
      break;
    case 62:
      c = '/';
      break;
    default:
      throw new IllegalStateException("Decoding invalid alphanumeric value: " + v);
    }
    return new DecodedChar(p + 6, c);
  }

  /**
   * Uses the same 5-bit rule for '$' and digits, then reads 7 bits: 64 to 89 plus 1 give 'A' to
   * 'Z', and 90 to 115 plus 7 give 'a' to 'z' (90 becomes 97, 'a'). Failing those, 8 bits from 232
   * to 252 select punctuation or space, and any other value throws DecodeException.
   */
  private DecodedChar decodeByte(int pos) throws DecodeException {
    int v = readBitsAt(pos, 5);

    if (v == 15) {
      return new DecodedChar(pos + 5, (char) '$');
    }

    if (v >= 5 && v < 15) {
      return new DecodedChar(pos + 5, (char) ('0' + v - 5));
    }

    v = readBitsAt(pos, 7);

    if (v >= 64 && v < 90) {
      return new DecodedChar(pos + 7, (char) (v + 1));
    }

    if (v >= 90 && v < 116) {
      return new DecodedChar(pos + 7, (char) (v + 7));
    }

    char c;
    switch (readBitsAt(pos, 8)) {
    case 232:
      c = '!';
      break;
    case 233:
      c = '"';
      break;
    case 234:
      c = '%';
      break;
    case 235:
      c = '&';
      break;
    case 236:
      c = '\'';
      break;
    case 237:
      c = '(';
      break;
    case 238:
      c = ')';
      break;
    case 239:
      c = '*';
      break;
    case 240:
      c = '+';
      break;
    case 241:
      c = ',';
      break;
    case 242:
      c = '-';
      break;
    case 243:
      c = '.';
      break;
    case 244:
      c = '/';
      break;
    case 245:
      c = ':';
      break;
    case 246:
      c = ';';
      break;
    case 247:
      c = '<';
      break;
    case 248:
      c = '=';
      break;
    case 249:
      c = '>';
      break;
    case 250:
      c = '?';
      break;
    case 251:
      c = '_';
      break;
    case 252:
      c = ' ';
      break;
    default:
      throw DecodeException.getInstance();
    }
    return new DecodedChar(pos + 8, c);
  }

  /**
   * When fewer than 7 bits remain, only 4 are read: 0 yields the pair (10, 10), any other n yields
   * (n - 1, 10), and the position moves to the stream end. Otherwise the 7-bit value minus 8
   * splits into two base-11 digits; for example, 30 gives 22, so first 2 and second 0, and 127
   * gives 10 and 9.
   */
  private PairDecode decodeNumeric(int pos) throws DecodeException {
    int end = pos + 7;

    if (end > bits.length()) {
      int numeric = readBitsAt(pos, 4);

      if (numeric == 0) {
        return new PairDecode(bits.length(), 10, 10);
      }

      return new PairDecode(bits.length(), numeric - 1, 10);
    }

    int numericPair = readBitsAt(pos, 7);
    int first = (numericPair - 8) / 11;
    int second = (numericPair - 8) % 11;
    return new PairDecode(end, first, second);

  }

  /**
   * Builds an int from num bits starting at index length, first bit highest: bits 1, 0, 1 with num
   * 3 give 5.
   */
  static int readBits(BitSource bits, int length, int num) {
    int res = 0;

    for (int index = 0; index < num; ++index) {
      if (bits.get(length + index)) {
        res |= 1 << num - index - 1;
      }
    }
    return res;
  }

  /**
   * True only when at least three bits remain and all three are zero. A stream ending inside those
   * bits is not a terminator.
   */
  private boolean isTerminator(int position) {
    int nb = position + 3;

    if (nb > bits.length()) {
      return false;
    }

    for (int pp = position; pp < nb; ++pp) {
      if (bits.get(pp)) {
        return false;
      }
    }

    return true;
  }

  /**
   * Matches the pattern 0 0 1 0 0 from pp but checks only bits that exist. Near the end a shorter
   * prefix such as 0 0 1, or even one trailing zero bit, is enough, though at least one bit must
   * remain.
   */
  private boolean isBinaryLatch(int pp) {
    if (pp + 1 > bits.length()) {
      return false;
    }

    for (int i = 0; i < 5; ++i) {
      if (i + pp >= bits.length()) {
        break;
      }

      if (i == 2) {
        if (!bits.get(pp + 2)) {
          return false;
        }
      } else if (bits.get(i + pp)) {
        return false;
      }
    }

    return true;
  }

  /**
   * Checks up to four zero bits from pp. As in isBinaryLatch, bits past the end are not required.
   */
  private boolean isEndOfSegment(int pp) {
    if (pp + 1 > bits.length()) {
      return false;
    }

    for (int i = 0; i < 4; ++i) {
      if (i + pp >= bits.length()) {
        break;
      }

      if (bits.get(i + pp)) {
        return false;
      }
    }

    return true;
  }

  private boolean hasAlphanumericChar(int pos) {
    if (pos + 5 > bits.length()) {
      return false;
    }

    int val = readBitsAt(pos, 5);

    if (val >= 5 && val < 16) {
      return true;
    }

    if (pos + 6 > bits.length()) {
      return false;
    }

    val = readBitsAt(pos, 6);
    return val >= 16 && val < 63;
  }

  private boolean hasByteChar(int pos) {
    if (pos + 5 > bits.length()) {
      return false;
    }

    int val = readBitsAt(pos, 5);

    if (val >= 5 && val < 16) {
      return true;
    }

    if (pos + 7 > bits.length()) {
      return false;
    }

    val = readBitsAt(pos, 7);

    if (val >= 64 && val < 116) {
      return true;
    }

    if (pos + 8 > bits.length()) {
      return false;
    }

    val = readBitsAt(pos, 8);
    return val >= 232 && val < 253;
  }

  /**
   * With fewer than 7 bits left, a pair counts whenever at least 4 remain, matching the short path
   * in decodeNumeric. Otherwise one of the first four bits must be set, which makes the 7-bit
   * value at least 8, so decodeNumeric never subtracts below zero.
   */
  private boolean hasPairChar(int pos) {
    if (pos + 7 > bits.length()) {
      return pos + 4 <= bits.length();
    }

    for (int i = pos; i < pos + 3; ++i) {
      if (bits.get(i)) {
        return true;
      }
    }

    return bits.get(pos + 3);
  }

  /**
   * Appends characters to the shared buffer while the next field is a valid alphanumeric value. A
   * character reporting isEnd finishes the step with the buffered text. When the run stops, a
   * terminator or latch pattern moves the cursor past it and the step returns not done, so
   * decodeSegments continues in whatever mode the cursor then reports.
   */
  private DecodeStep decodeAlphanumericSegment() {
    DecodedText result;

    while (hasAlphanumericChar(cursor.getPosition())) {
      DecodedChar ac = decodeAlphanumeric(cursor.getPosition());
      cursor.setPosition(ac.getNextPosition());
      if (ac.isEnd()) {
        result = new DecodedText(cursor.getPosition(), buffer.toString());
        return new DecodeStep(result, true);
      } else {
        buffer.append(ac.getValue());
      }
    }

    if (isTerminator(cursor.getPosition())) {
      cursor.advance(3);
      cursor.skipTerminator();
    } else if (isBinaryLatch(cursor.getPosition())) {
      // A latch may be cut short at the stream end, so the cursor is clamped to the length instead
      // of moving past it.
      if (cursor.getPosition() + 5 < bits.length()) {
        cursor.advance(5);
      } else {
        cursor.setPosition(bits.length());
      }
      cursor.alignToCodeword();
    }

    return new DecodeStep(false);
  }

  /**
   * Mirrors decodeAlphanumericSegment with byte values, except that a latch is followed by
   * alignToByte instead of alignToCodeword.
   */
  private DecodeStep decodeByteSegment() throws DecodeException {
    DecodedText result;

    while (hasByteChar(cursor.getPosition())) {
      DecodedChar ac = decodeByte(cursor.getPosition());
      cursor.setPosition(ac.getNextPosition());
      if (ac.isEnd()) {
        result = new DecodedText(cursor.getPosition(), buffer.toString());
        return new DecodeStep(result, true);
      } else {
        buffer.append(ac.getValue());
      }
    }

    if (isTerminator(cursor.getPosition())) {
      cursor.advance(3);
      cursor.skipTerminator();
    } else if (isBinaryLatch(cursor.getPosition())) {
      if (cursor.getPosition() + 5 < bits.length()) {
        cursor.advance(5);
      } else {
        cursor.setPosition(bits.length());
      }
      cursor.alignToByte();
    }
    return new DecodeStep(false);
  }

  /**
   * Appends both digits of each pair. A pair reporting isEnd that is not single keeps its second
   * value on the DecodedText instead of appending it. A single pair that is not an end appends
   * only its first digit and finishes the step.
   */
  private DecodeStep decodeNumericSegment() throws DecodeException {
    DecodedText block;

    while (hasPairChar(cursor.getPosition())) {
      PairDecode numericPair = decodeNumeric(cursor.getPosition());
      cursor.setPosition(numericPair.getNextPosition());
      if (numericPair.isEnd()) {
        if (numericPair.isSingleChar()) {
          block = new DecodedText(cursor.getPosition(), buffer.toString());
        } else {
          block = new DecodedText(cursor.getPosition(), buffer.toString(), numericPair.getSecond());
        }
        return new DecodeStep(block, true);
      } else {
        buffer.append(numericPair.getFirst());
        if (numericPair.isSingleChar()) {
          block = new DecodedText(cursor.getPosition(), buffer.toString());
          return new DecodeStep(block, true);
        } else {
          buffer.append(numericPair.getSecond());
        }
      }
    }

    // Four zero bits end the numeric run; the stream goes on in alphanumeric mode after them.
    if (isEndOfSegment(cursor.getPosition())) {
      cursor.alignToByte();
      cursor.advance(4);
    }
    return new DecodeStep(false);
  }

  /**
   * Each step starts where the previous one ended, and the loop stops once a step leaves the
   * position unchanged. A value held by a step's DecodedText is turned into a string with
   * String.valueOf and seeds the next step's buffer. Text for which lookup returns null adds
   * nothing to result.
   */
  String decode(StringBuilder result, int startpos) throws DecodeException, FormatException {
    DecodedText currentData;
    String charValue;
    String lastDecodeCharValue = null;
    int lastpos;

    do {
      lastpos = startpos;
      currentData = decodeStep(startpos, lastDecodeCharValue);
      charValue = CharacterTable.lookup(currentData.getText());
      if (charValue != null) {
        result.append(charValue);
      }
      if (currentData.hasValue()) {
        lastDecodeCharValue = String.valueOf(currentData.getValue());
      } else {
        lastDecodeCharValue = null;
      }
      startpos = currentData.getPosition();
    } while (lastpos != currentData.getPosition());
    return result.toString();
  }

  /**
   * Resets the shared buffer and cursor so each step starts clean. It then rebuilds the
   * DecodedText from the final cursor position and buffer, because decodeSegments may return no
   * result.
   */
  DecodedText decodeStep(int startpos, String lastDecodeCharValue) throws DecodeException {
    buffer.setLength(0);
    if (lastDecodeCharValue != null) {
      buffer.append(lastDecodeCharValue);
    }
    cursor.setPosition(startpos);
    DecodedText currentData = decodeSegments();
    if (currentData != null && currentData.hasValue()) {
      currentData = new DecodedText(cursor.getPosition(), buffer.toString(), currentData.getValue());
    } else {
      currentData = new DecodedText(cursor.getPosition(), buffer.toString());
    }
    return currentData;
  }

  int readBitsAt(int position, int num) {
    return readBits(bits, position, num);
  }

  // Keeps decoding segments until one finishes or the position stops moving.
  private DecodedText decodeSegments() throws DecodeException {
    DecodeStep decodeResult;
    int lastPos;
    boolean done = false;

    // The mode is re-read on each pass, so after a pass that only moves the cursor over a marker,
    // the next pass uses whatever mode the cursor then reports.
    do {
      lastPos = cursor.getPosition();
      if (cursor.isAlphanumericMode()) {
        decodeResult = decodeAlphanumericSegment();
        done = decodeResult.isDone();
      } else if (cursor.isByteMode()) {
        decodeResult = decodeByteSegment();
        done = decodeResult.isDone();
      } else {
        decodeResult = decodeNumericSegment();
        done = decodeResult.isDone();
      }
    } while ((lastPos != cursor.getPosition() || done) && !done);

    // When the loop ends because the position stopped moving, the last step was built without a
    // result, so this may be null; decodeStep checks for that.
    return decodeResult.getResult();
  }

}
