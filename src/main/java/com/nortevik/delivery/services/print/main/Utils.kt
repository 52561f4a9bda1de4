/*
 * Shared helpers for the receipt builder: layout and alignment constants, ZPL font command
 * strings, fixed-width padding, word wrapping, a fixed catalogue of device profiles and a
 * millimetre-to-inch conversion. BuildPaymentLabel pairs wrapString with fullString to fit text
 * into columns measured in characters. It reads the profile fields that getPrinters fills in when
 * it is initialised.
 */
package com.nortevik.delivery.services.print.main

import com.nortevik.delivery.services.print.models.Struct_Device

class Utils {

    companion object {

        //CONSTANTS
        const val FORMAT_FULL_SIZE = 1
        const val FORMAT_COMPACT = 2

        /**
         * ZPL ^A font commands (font D, normal orientation, height and width in dots) that addLine
         * writes straight before each field and also uses as keys for row height.
         */
        const val FONT_SIZE_XL = "^ADN,36,20"
        const val FONT_SIZE_L = "^ADN,30,10"
        const val FONT_SIZE_M = "^ADN,26,10"
        const val FONT_SIZE_S = "^ADN,18,10"

        /**
         * Alignment codes for fullString and addLine; in ZPL output only TEXT_CENTER changes the
         * field.
         */
        const val TEXT_LEFT = "L"
        const val TEXT_CENTER = "C"
        const val TEXT_RIGHT = "R"

        fun fullString(text: String, length: Int, align: String): String {

            var result = ""
            var lengthThis = length

            var alignFlag = ""
            // Only alignments other than TEXT_LEFT and TEXT_CENTER get the '-' flag, so TEXT_RIGHT
            // pads after the text while TEXT_LEFT and TEXT_CENTER pad before it.
            if ((align != TEXT_LEFT) && (align != TEXT_CENTER)) {
                alignFlag = "-"
            }

            if (align == TEXT_CENTER) {
                // Centre width is half the free space plus the text, e.g. 'PAYMENT' (7) in 32:
                // (32-7)/2 + 7 = 19, giving 12 leading spaces.
                lengthThis = ((lengthThis - text.length) / 2) + text.length
            }

            // Text longer than the width is not cut, because the format width is only a minimum.
            result = String.format("%${alignFlag}${lengthThis}s", text)

            return result
        }

        fun wrapString(sourceString: String?, maxLength: Int): ArrayList<String> {
            val refinedStrings: ArrayList<String> = ArrayList()
            // Null yields a single empty string, and text within maxLength is returned as is
            // without trimming, so callers can always read element 0.
            if (sourceString != null) {
                if (sourceString.length > maxLength) {
                    var start = 0
                    var end: Int = maxLength

                    while (true) {
                        // When the cut falls inside a word, end is pulled back to the last space
                        // in the window; a space at window index 0 does not count, so a window
                        // with no other space is cut at end.
                        if (sourceString[end] != ' ' && end != sourceString.length - 1) {
                            val sub: String = sourceString.substring(start, end)
                            val index = sub.lastIndexOf(" ")
                            if (index > 0) {
                                end = start + index
                            }
                        }
                        // Worked case 'hello big world' with maxLength 8: cuts at indices 5, 9 and
                        // 14 give 'hello', 'big' and 'world' after trimming.
                        val sub: String = sourceString.substring(start, end + 1)
                        refinedStrings.add(sub.trim())

                        // Stops once the last piece reaches the final character.
                        if (end >= sourceString.length - 1) break

                        // When the cut was on a space, the next window starts on it and trim
                        // removes it from the next piece.
                        start = if (sourceString[end] == ' ') end else end + 1
                        // The next end is one window further on, clamped to the last index.
                        end = Math.min(end + maxLength, sourceString.length-1)
                    }
                } else {
                    refinedStrings.add(sourceString)
                }
            } else {
                refinedStrings.add("")
            }
            return refinedStrings
        }

        @JvmStatic
        fun getPrinters(): ArrayList<Struct_Device> {

            // Builds a new list of seven fixed profiles on each call: four ZPL and three
            // plain-text, all Bluetooth; their inch values drive the layout choices in
            // BuildPaymentLabel.
            val device1 = Struct_Device()
            device1.model = "ZEBRA iMZ220"
            // At 1.9 inches this profile gets the compact layout with the 48% label column.
            device1.inch = 1.9F
            device1.dopByMillimeter = 8.0
            device1.widthMillimeters = 48.3
            device1.widthLabel = 385
            device1.positionHomeX = 0
            device1.positionHomeY = 0
            device1.marginLeft = 10
            device1.iCPL = 30
            device1.isZPL = true
            device1.typeConnection = Struct_Device.TYPE_CONNECTION_BLUETOOTH

            val device2 = Struct_Device()
            device2.model = "ZEBRA iMZ320/ZQ320"
            device2.inch = 2.9F
            device2.dopByMillimeter = 8.0
            device2.widthMillimeters = 73.7
            device2.widthLabel = 588
            device2.positionHomeX = 0
            device2.positionHomeY = 0
            device2.marginLeft = 10
            device2.iCPL = 46
            device2.isZPL = true
            device2.typeConnection = Struct_Device.TYPE_CONNECTION_BLUETOOTH

            val device3 = Struct_Device()
            device3.model = "ZEBRA ZQ510/ZQ511"
            device3.inch = 2.83F
            device3.dopByMillimeter = 8.0
            device3.widthMillimeters = 72.0
            device3.widthLabel = 574
            device3.positionHomeX = 0
            device3.positionHomeY = 0
            device3.marginLeft = 10
            device3.iCPL = 42
            device3.isZPL = true
            device3.typeConnection = Struct_Device.TYPE_CONNECTION_BLUETOOTH

            val device4 = Struct_Device()
            device4.model = "ZEBRA ZQ520/ZQ521"
            device4.inch = 4.09F
            device4.dopByMillimeter = 8.0
            device4.widthMillimeters = 104.0
            device4.widthLabel = 812
            device4.positionHomeX = 0
            device4.positionHomeY = 0
            device4.marginLeft = 30
            device4.iCPL = 62
            device4.isZPL = true
            device4.typeConnection = Struct_Device.TYPE_CONNECTION_BLUETOOTH

            val device5 = Struct_Device()
            device5.model = "WOOSIM 2'' Printer"
            device5.inch = 2F
            device5.dopByMillimeter = 8.0
            device5.widthMillimeters = 48.0
            device5.widthLabel = 384
            device5.positionHomeX = 0
            device5.positionHomeY = 0
            device5.marginLeft = 10
            device5.iCPL = 32
            device5.isZPL = false
            device5.typeConnection = Struct_Device.TYPE_CONNECTION_BLUETOOTH

            val device6 = Struct_Device()
            device6.model = "WOOSIM 3'' Printer"
            device6.inch = 3F
            device6.dopByMillimeter = 8.0
            device6.widthMillimeters = 72.0
            device6.widthLabel = 576
            device6.positionHomeX = 0
            device6.positionHomeY = 0
            device6.marginLeft = 10
            device6.iCPL = 48
            device6.isZPL = false
            device6.typeConnection = Struct_Device.TYPE_CONNECTION_BLUETOOTH

            val device7 = Struct_Device()
            device7.model = "WOOSIM 4'' Printer"
            device7.inch = 4F
            device7.dopByMillimeter = 8.0
            device7.widthMillimeters = 104.0
            device7.widthLabel = 832
            device7.positionHomeX = 0
            device7.positionHomeY = 0
            device7.marginLeft = 10
            device7.iCPL = 69
            device7.isZPL = false
            device7.typeConnection = Struct_Device.TYPE_CONNECTION_BLUETOOTH

            val devices: ArrayList<Struct_Device> = ArrayList()
            devices.add(device1)
            devices.add(device2)
            devices.add(device3)
            devices.add(device4)
            devices.add(device5)
            devices.add(device6)
            devices.add(device7)

            return devices
        }

        fun convertMillimetersToInch(millimeters: Double): Double {
            // Divides by 25.4 millimetres per inch, e.g. 72.0 mm gives about 2.83.
            val inch = millimeters / 25.4
            return inch
        }

    }
}
