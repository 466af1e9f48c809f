/*
 * Chooses which billing offer of a product to buy. The offers are first narrowed to base plans
 * (blank offer id) if any exist. An explicit base plan id then decides by exact match. Otherwise
 * the requested cycle becomes an ISO 8601 period such as P1M and is compared with each offer's
 * renewal period, with the first remaining offer as the fallback. The selector keeps no state and
 * is used through INSTANCE.
 */
package com.obtaren.qwnote.saas.payment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.StringConcatenator;

@SourceDebugExtension("SMAP\nQNSubscriptionOfferSelector.kt\nKotlin\n*S Kotlin\n*F\n+ 1 QNSubscriptionOfferSelector.kt\ncom/obtaren/qwnote/saas/payment/QNSubscriptionOfferSelector\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,95:1\n288#2,2:96\n288#2,2:98\n766#2:101\n857#2,2:102\n288#2,2:104\n1#3:100\n*S KotlinDebug\n*F\n+ 1 QNSubscriptionOfferSelector.kt\ncom/obtaren/qwnote/saas/payment/QNSubscriptionOfferSelector\n*L\n31#1:96,2\n34#1:98,2\n47#1:101\n47#1:102,2\n58#1:104,2\n*E\n")
public final class QNSubscriptionOfferSelector {
    /**
     * Recurrence mode value of the pricing phase that repeats without end. renewalPeriod compares
     * against the literal 1, so the two must stay equal.
     */
    private static final int RECURRENCE_INFINITE = 1;

    @NonNull
    public static final QNSubscriptionOfferSelector INSTANCE = new QNSubscriptionOfferSelector();

    // Cycle unit to ISO 8601 period designator.
    @NonNull
    private static final Map<Integer, String> CYC_UNIT_TO_ISO = MapsKt.mapOf(new Pair(1, "Y"), new Pair(2, "M"), new Pair(3, "D"));

    private QNSubscriptionOfferSelector() {
    }

    // Keeps only offers without an offer id (base plans), if there are any.
    private final List<QNBillingOffer> basePlansFirst(List<QNBillingOffer> list) {
        Iterable iterable = (Iterable) list;
        Collection arrayList = new ArrayList();
        for (Object obj : iterable) {
            String offerId = ((QNBillingOffer) obj).getOfferId();
            if (offerId == null || StringsKt.isBlank(offerId)) {
                arrayList.add(obj);
            }
        }
        // If no offer has a blank id, the full list is returned, so offers with ids stay
        // candidates. The result is never empty unless the input was empty.
        if (!((List) arrayList).isEmpty()) {
            list = (List) arrayList;
        }
        return list;
    }

    private final String billingPeriodOf(int cycNum, int cycUnit) {
        String unit;
        // Null for a non-positive count or an unmapped unit. For example, (3, 2) gives "P3M", (1,
        // 1) gives "P1Y", and (1, 4) or (0, 2) gives null.
        if (cycNum <= 0 || (unit = CYC_UNIT_TO_ISO.get(Integer.valueOf(cycUnit))) == null) {
            return null;
        }
        return StringConcatenator.concat("P", cycNum, unit);
    }

    private final String renewalPeriod(QNBillingOffer offer) {
        Object found;
        // The first phase with recurrence mode 1 is preferred, so a trial or introductory phase
        // placed before it does not decide the period.
        Iterator it = ((Iterable) offer.getPricingPhases()).iterator();
        while (true) {
            if (!it.hasNext()) {
                found = null;
                break;
            }
            Object next = it.next();
            if (((QNBillingPricingPhase) next).getRecurrenceMode() == 1) {
                found = next;
                break;
            }
        }
        QNBillingPricingPhase phase = (QNBillingPricingPhase) found;
        String billingPeriod;
        if (phase != null && (billingPeriod = phase.getBillingPeriod()) != null) {
            return billingPeriod;
        }
        // If no repeating phase exists, or its period is null, the first phase's period is used
        // instead, and that period may itself be null.
        QNBillingPricingPhase firstPhase = (QNBillingPricingPhase) CollectionsKt.firstOrNull(offer.getPricingPhases());
        if (firstPhase != null) {
            return firstPhase.getBillingPeriod();
        }
        return null;
    }

    @Nullable
    public final QNBillingOffer select(@NonNull QNBillingProduct product, @Nullable String basePlanId, int cycNum, int cycUnit) {
        product.getClass();
        List<QNBillingOffer> basePlansFirst = basePlansFirst(product.getOffers());
        Object obj = null;
        // This is empty only when the product has no offers, because basePlansFirst never empties
        // a non-empty list.
        if (basePlansFirst.isEmpty()) {
            return null;
        }
        // A non-blank base plan id is binding. If no offer matches it exactly, the result is null
        // and the cycle-based fallback is not tried.
        if (basePlanId != null && !StringsKt.isBlank(basePlanId)) {
            Iterator<QNBillingOffer> it = basePlansFirst.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Object next = it.next();
                if (Intrinsics.areEqual(((QNBillingOffer) next).getBasePlanId(), basePlanId)) {
                    obj = next;
                    break;
                }
            }
            return (QNBillingOffer) obj;
        }
        // For example, cycNum 1 and cycUnit 2 give "P1M". An unusable cycle gives null, which
        // skips the period search and goes straight to the first offer.
        String billingPeriodOf = billingPeriodOf(cycNum, cycUnit);
        if (billingPeriodOf != null) {
            Iterator<QNBillingOffer> periodIterator = basePlansFirst.iterator();
            while (true) {
                if (!periodIterator.hasNext()) {
                    break;
                }
                Object candidate = periodIterator.next();
                // The periods are compared as exact strings, so "P12M" does not match "P1Y" even
                // though the spans are equal.
                if (Intrinsics.areEqual(INSTANCE.renewalPeriod((QNBillingOffer) candidate), billingPeriodOf)) {
                    obj = candidate;
                    break;
                }
            }
            QNBillingOffer offer = (QNBillingOffer) obj;
            if (offer != null) {
                return offer;
            }
        }
        // This cannot throw, because the list was checked to be non-empty above. The first offer
        // is the fallback when no period was derived or none matched.
        return (QNBillingOffer) CollectionsKt.first(basePlansFirst);
    }
}
