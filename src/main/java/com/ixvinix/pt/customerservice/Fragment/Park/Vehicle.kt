/*
 * Turns a list of ParkingVo records into Vehicle objects keyed by location plus startTime, merging
 * records that share a key. groupRecords resets the shared registry on every call, then fills it
 * with the dates of records whose memo is "Y" and whose endTime is "W" or "Y". The parcel
 * constructor must read fields in the same order that writeToParcel writes them.
 */
package com.ixvinix.pt.customerservice.Fragment.Park

import android.os.Parcel
import android.os.Parcelable

import androidx.databinding.ObservableBoolean

import com.ixvinix.pt.customerservice.models.ParkingVo

class Vehicle() : Parcelable {

    /**
     * labels and typeCodes are parallel lists: each record adds one entry to both, so index i of
     * each comes from the same record.
     */
    var labels: ArrayList<String>? = ArrayList()
    var typeCodes: ArrayList<Int> = ArrayList()
    var platePrefix: String? = "C"
    var plateSuffix: String? = null
    var serial: String? = null
    val selected: ObservableBoolean = ObservableBoolean(false)

    /**
     * Appends only the first label and type code of another, which holds exactly one of each when
     * it comes from toVehicle.
     */
    private fun mergeFrom(another: Vehicle?) {
        if (another == null) return
        labels!!.add(another.labels!![0])
        typeCodes.add(another.typeCodes[0])
    }

    /**
     * Returns true for an empty list, since the loop never runs.
     */
    private fun allTypesMatch(targetType: Int): Boolean {
        for (type in typeCodes) {
            if (targetType != type) return false
        }
        return true
    }

    protected constructor(parcel: Parcel) : this() {
        platePrefix = parcel.readString()
        plateSuffix = parcel.readString()
        serial = parcel.readString()
        typeCodes = ArrayList<Int>()
        parcel.readList(typeCodes, Int::class.java.classLoader)
        labels = parcel.createStringArrayList()
        selected.set(parcel.readByte().toInt() == 1)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(platePrefix)
        parcel.writeString(plateSuffix)
        parcel.writeString(serial)
        parcel.writeList(typeCodes)
        parcel.writeStringList(labels)
        parcel.writeByte(if (selected.get()) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        /**
         * Shared by all callers and holds only the dates from the latest groupRecords call.
         */
        val registry: MutableList<String> = ArrayList()

        @JvmField
        val CREATOR: Parcelable.Creator<Vehicle> = object : Parcelable.Creator<Vehicle> {
            override fun createFromParcel(parcel: Parcel): Vehicle {
                return Vehicle(parcel)
            }

            override fun newArray(size: Int): Array<Vehicle?> {
                return arrayOfNulls(size)
            }
        }

        fun groupRecords(records: List<ParkingVo>?): Map<String, Vehicle> {
            registry.clear()
            val vehicles = HashMap<String, Vehicle>()

            // A null list still clears the registry and yields an empty map.
            records?: return vehicles
            for (record in records) {
               val key = recordKey(record)
                val vehicle = toVehicle(record)
                // Later records with the same key add only a label and type code, so the prefix,
                // suffix and serial stay those of the first record.
                if (!vehicles.containsKey(key)) vehicles[key] = vehicle
                else vehicles[key]!!.mergeFrom(vehicle)
                if (record.memo.equals("Y") && (record.endTime.equals("W") || record.endTime.equals("Y"))) {
                    if (!registry.contains(record.date)) registry.add(record.date.toString())
                }
            }

            // drop merged vehicles whose type codes are all 2
            val result = HashMap<String, Vehicle>()
            for ((key, value) in vehicles) {
                // For example, endTimes "X" and "Z" give typeCodes [2, 2], which is dropped, while
                // a lone [2] is kept.
                if (value.typeCodes.size > 1 && value.allTypesMatch(2)) continue
                result[key] = value
            }
            return result
        }

        private fun toVehicle(record: ParkingVo) : Vehicle {
            val vehicle = Vehicle()

            vehicle.platePrefix = record.location
            vehicle.plateSuffix = record.startTime
            vehicle.serial = record.memo

            val dateString = record.date
            // "ABCDEFG" becomes "ABCDE", a 3- or 4-character string keeps its first three
            // characters, and "AB" is padded to "AB ".
            val abbrevDate = if (dateString.isNullOrEmpty()) "" else if (dateString.length > 4) (dateString + "   ").substring(0, 5) else (dateString + "   ").substring(0, 3)
            vehicle.labels!!.add(abbrevDate)
            // "W" maps to 0, "Y" maps to 1, and any other value, including null, maps to 2.
            when(record.endTime) {
                "W" -> vehicle.typeCodes.add(0)
                "Y" -> vehicle.typeCodes.add(1)
                else -> vehicle.typeCodes.add(2)
            }
            return vehicle
        }

        /**
         * For a vehicle built by toVehicle, this gives the same key as recordKey does for its
         * record.
         */
        fun vehicleKey(vehicle: Vehicle): String {
            return vehicle.platePrefix + vehicle.plateSuffix
        }

        fun recordKey(record: ParkingVo): String {
            return record.location + record.startTime
        }

    }

}
