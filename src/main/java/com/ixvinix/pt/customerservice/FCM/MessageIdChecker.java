/*
 * Decides whether a push message id is one of a fixed set: "22", "23", "25" to "35", "40" to "44",
 * "46", "47", "50" to "74", "EVE" and "buy_extra_quantity". The id is hashed once, and the hash is
 * routed through a chain of if tests and then nested switches. Each candidate hash is confirmed
 * with equals, so the result is exact, case-sensitive, whole-string membership. FcmMessageService
 * calls it with a notification title to choose its known-id path. The class holds no state.
 */
package com.ixvinix.pt.customerservice.FCM;

import kotlin.jvm.internal.Intrinsics;

public final class MessageIdChecker {
    /**
     * The only instance the private constructor allows. isKnownMessageId is static and reads no
     * fields, so callers do not need this instance.
     */
    public static final MessageIdChecker INSTANCE = new MessageIdChecker();

    /**
     * Private, so no other code can create instances.
     */
    private MessageIdChecker() {
    }

    /**
     * 判斷 FCM 訊息的 msgId 是否為已知的類型
     *
     * @param msgId FCM 訊息的 msgId
     * @return Boolean 如果為已知類型則回傳 true，否則回傳 false
     */
    public static final boolean isKnownMessageId(String msgId) {

        // A null msgId is rejected here with an exception before any hashing, so everything below
        // compares real strings. FcmMessageService passes a title from optString, which is never
        // null.
        Intrinsics.checkNotNullParameter(msgId, "msgId");

        // String.hashCode multiplies each earlier char by 31 before adding the next, so a two-char
        // id "ab" hashes to 31*a + b. With '0' = 48, "22" = 31*50 + 50 = 1600, the first value
        // tested below.
        int hashCode = msgId.hashCode();
        // The outer if chain handles the six ids outside the regular digit runs: "22" (1600), "23"
        // (1601), "46" (1666), "47" (1667), "EVE" (69044) and "buy_extra_quantity" (280815283). A
        // matching hash is settled by the equals in the else branch near the bottom of the chain.
        if (hashCode != 1600) {
            if (hashCode != 1601) {
                if (hashCode != 1666) {
                    if (hashCode != 1667) {
                        if (hashCode != 69044) {
                            if (hashCode != 280815283) {
                                // Only a hash that matches none of those six reaches the switches.
                                // Each switch holds one run of ids sharing a first digit, and its
                                // default passes the hash on to the next run.
                                switch (hashCode) {
                                    // "25" = 31*50 + 53 = 1603. Raising the last digit by one
                                    // raises the hash by one, so "25" to "29" map to 1603 to 1607.
                                    case 1603:
                                        // A hash hit is confirmed with equals, so a different
                                        // string that happens to share the hash breaks out and
                                        // ends at the final return false.
                                        if (msgId.equals("25")) {
                                            return true;
                                        }
                                        // break leaves the switch. Nothing after any switch
                                        // returns true, so every path that gets here ends at
                                        // return false.
                                        break;
                                    case 1604:
                                        if (msgId.equals("26")) {
                                            return true;
                                        }
                                        break;
                                    case 1605:
                                        if (msgId.equals("27")) {
                                            return true;
                                        }
                                        break;
                                    case 1606:
                                        if (msgId.equals("28")) {
                                            return true;
                                        }
                                        break;
                                    case 1607:
                                        if (msgId.equals("29")) {
                                            return true;
                                        }
                                        break;
                                    // The runs never overlap. A first digit one higher adds 31 to
                                    // the hash, while the second digit spans only 10 values, so
                                    // "29" is 1607 and "30" is 1629.
                                    default:
                                        switch (hashCode) {
                                            // "30" = 31*51 + 48 = 1629. This run covers "30" to
                                            // "35" (1629 to 1634), so "36" = 1635 matches no case
                                            // and is unknown.
                                            case 1629:
                                                if (msgId.equals("30")) {
                                                    return true;
                                                }
                                                break;
                                            case 1630:
                                                if (msgId.equals("31")) {
                                                    return true;
                                                }
                                                break;
                                            case 1631:
                                                if (msgId.equals("32")) {
                                                    return true;
                                                }
                                                break;
                                            case 1632:
                                                if (msgId.equals("33")) {
                                                    return true;
                                                }
                                                break;
                                            case 1633:
                                                // Here is why equals is needed: "1r" = 31*49 + 114 =
                                                // 1633, the same hash as "34", yet equals rejects it
                                                // and the method returns false.
                                                if (msgId.equals("34")) {
                                                    return true;
                                                }
                                                break;
                                            case 1634:
                                                if (msgId.equals("35")) {
                                                    return true;
                                                }
                                                break;
                                            default:
                                                // "40" = 31*52 + 48 = 1660, and the cases stop at
                                                // "44" (1664). "45" (1665) therefore falls through
                                                // to false, and "48" (1668) matches nothing either.
                                                switch (hashCode) {
                                                    case 1660:
                                                        if (msgId.equals("40")) {
                                                            return true;
                                                        }
                                                        break;
                                                    case 1661:
                                                        if (msgId.equals("41")) {
                                                            return true;
                                                        }
                                                        break;
                                                    case 1662:
                                                        if (msgId.equals("42")) {
                                                            return true;
                                                        }
                                                        break;
                                                    case 1663:
                                                        if (msgId.equals("43")) {
                                                            return true;
                                                        }
                                                        break;
                                                    case 1664:
                                                        if (msgId.equals("44")) {
                                                            return true;
                                                        }
                                                        break;
                                                    default:
                                                        // "50" = 31*53 + 48 = 1691. This run takes all ten
                                                        // ids "50" to "59", hashes 1691 to 1700.
                                                        switch (hashCode) {
                                                            case 1691:
                                                                if (msgId.equals("50")) {
                                                                    return true;
                                                                }
                                                                break;
                                                            case 1692:
                                                                if (msgId.equals("51")) {
                                                                    return true;
                                                                }
                                                                break;
                                                            case 1693:
                                                                if (msgId.equals("52")) {
                                                                    return true;
                                                                }
                                                                break;
                                                            case 1694:
                                                                if (msgId.equals("53")) {
                                                                    return true;
                                                                }
                                                                break;
                                                            case 1695:
                                                                if (msgId.equals("54")) {
                                                                    return true;
                                                                }
                                                                break;
                                                            case 1696:
                                                                if (msgId.equals("55")) {
                                                                    return true;
                                                                }
                                                                break;
                                                            case 1697:
                                                                if (msgId.equals("56")) {
                                                                    return true;
                                                                }
                                                                break;
                                                            case 1698:
                                                                if (msgId.equals("57")) {
                                                                    return true;
                                                                }
                                                                break;
                                                            case 1699:
                                                                if (msgId.equals("58")) {
                                                                    return true;
                                                                }
                                                                break;
                                                            case 1700:
                                                                if (msgId.equals("59")) {
                                                                    return true;
                                                                }
                                                                break;
                                                            default:
                                                                // "60" = 31*54 + 48 = 1722. All ten ids "60" to "69"
                                                                // are covered, hashes 1722 to 1731.
                                                                switch (hashCode) {
                                                                    case 1722:
                                                                        if (msgId.equals("60")) {
                                                                            return true;
                                                                        }
                                                                        break;
                                                                    case 1723:
                                                                        if (msgId.equals("61")) {
                                                                            return true;
                                                                        }
                                                                        break;
                                                                    case 1724:
                                                                        if (msgId.equals("62")) {
                                                                            return true;
                                                                        }
                                                                        break;
                                                                    case 1725:
                                                                        if (msgId.equals("63")) {
                                                                            return true;
                                                                        }
                                                                        break;
                                                                    case 1726:
                                                                        if (msgId.equals("64")) {
                                                                            return true;
                                                                        }
                                                                        break;
                                                                    case 1727:
                                                                        if (msgId.equals("65")) {
                                                                            return true;
                                                                        }
                                                                        break;
                                                                    case 1728:
                                                                        if (msgId.equals("66")) {
                                                                            return true;
                                                                        }
                                                                        break;
                                                                    case 1729:
                                                                        if (msgId.equals("67")) {
                                                                            return true;
                                                                        }
                                                                        break;
                                                                    case 1730:
                                                                        if (msgId.equals("68")) {
                                                                            return true;
                                                                        }
                                                                        break;
                                                                    case 1731:
                                                                        if (msgId.equals("69")) {
                                                                            return true;
                                                                        }
                                                                        break;
                                                                    default:
                                                                        // "70" = 31*55 + 48 = 1753. The run ends at "74"
                                                                        // (1757), so "75" and every later two-digit id are
                                                                        // unknown.
                                                                        switch (hashCode) {
                                                                            case 1753:
                                                                                if (msgId.equals("70")) {
                                                                                    return true;
                                                                                }
                                                                                break;
                                                                            case 1754:
                                                                                if (msgId.equals("71")) {
                                                                                    return true;
                                                                                }
                                                                                break;
                                                                            case 1755:
                                                                                if (msgId.equals("72")) {
                                                                                    return true;
                                                                                }
                                                                                break;
                                                                            case 1756:
                                                                                if (msgId.equals("73")) {
                                                                                    return true;
                                                                                }
                                                                                break;
                                                                            case 1757:
                                                                                if (msgId.equals("74")) {
                                                                                    return true;
                                                                                }
                                                                                break;
                                                                            // Every hash that matched no case lands here. For
                                                                            // example, "24" = 1602 lies between the outer "23"
                                                                            // test and the 1603 run and matches nothing. The
                                                                            // enclosing breaks then leave each switch level in
                                                                            // turn.
                                                                            default:
                                                                                break;
                                                                        }
                                                                        break;
                                                                }
                                                                break;
                                                        }
                                                        break;
                                                }
                                                break;
                                        }
                                        break;
                                }
                            } else if (msgId.equals("buy_extra_quantity")) {
                                return true;
                            }
                        } else if (msgId.equals("EVE")) {
                            return true;
                        }
                    } else if (msgId.equals("47")) {
                        return true;
                    }
                } else if (msgId.equals("46")) {
                    return true;
                }
            } else if (msgId.equals("23")) {
                return true;
            }
        } else if (msgId.equals("22")) {
            return true;
        }

        // Reached for every id not in the set, including the empty string, whose hash is 0 and
        // matches no test.
        return false;
    }

}
