package unnamed;

import com.alibaba.dalrinia.core.ExpertSuiteOriginFfi;
import com.alibaba.dalrinia.core.ExpertSuiteUseStateFfi;

/**
 * A card of the expert suite catalog as the native side sends it, fields a to q in its layout; id, origin, category, install facts and use state are also readable under those names.
 */
public final class ExpertSuiteCard {

    public final String a;
    public final String b;
    public final String c;
    public final String d;
    public final String e;
    public final String f;
    public final String g;
    public final ExpertSuiteOriginFfi h;
    public final String i;
    public final Long j;
    public final Long k;
    public final Long l;
    public final String m;
    public final String n;
    public final ExpertSuiteCategoryFfi o;
    public final ExpertSuiteInstallFacts p;
    public final ExpertSuiteUseStateFfi q;
    public final String id;
    public final ExpertSuiteOriginFfi origin;
    public final ExpertSuiteCategoryFfi category;
    public final ExpertSuiteInstallFacts installFacts;
    public final ExpertSuiteUseStateFfi useState;

    public ExpertSuiteCard(String a, String b, String c, String d, String e, String f, String g, ExpertSuiteOriginFfi h, String i, Long j, Long k, Long l, String m, String n, ExpertSuiteCategoryFfi o, ExpertSuiteInstallFacts p, ExpertSuiteUseStateFfi q) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
        this.j = j;
        this.k = k;
        this.l = l;
        this.m = m;
        this.n = n;
        this.o = o;
        this.p = p;
        this.q = q;
        this.id = a;
        this.origin = h;
        this.category = o;
        this.installFacts = p;
        this.useState = q;
    }

    public String getA() {
        return a;
    }

    public String getB() {
        return b;
    }

    public String getC() {
        return c;
    }

    public String getD() {
        return d;
    }

    public String getE() {
        return e;
    }

    public String getF() {
        return f;
    }

    public String getG() {
        return g;
    }

    public ExpertSuiteOriginFfi getH() {
        return h;
    }

    public String getI() {
        return i;
    }

    public Long getJ() {
        return j;
    }

    public Long getK() {
        return k;
    }

    public Long getL() {
        return l;
    }

    public String getM() {
        return m;
    }

    public String getN() {
        return n;
    }

    public ExpertSuiteCategoryFfi getO() {
        return o;
    }

    public ExpertSuiteInstallFacts getP() {
        return p;
    }

    public ExpertSuiteUseStateFfi getQ() {
        return q;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ExpertSuiteCard)) {
            return false;
        }
        ExpertSuiteCard that = (ExpertSuiteCard) other;
        return Equality.areEqual(a, that.a)
                && Equality.areEqual(b, that.b)
                && Equality.areEqual(c, that.c)
                && Equality.areEqual(d, that.d)
                && Equality.areEqual(e, that.e)
                && Equality.areEqual(f, that.f)
                && Equality.areEqual(g, that.g)
                && Equality.areEqual(h, that.h)
                && Equality.areEqual(i, that.i)
                && Equality.areEqual(j, that.j)
                && Equality.areEqual(k, that.k)
                && Equality.areEqual(l, that.l)
                && Equality.areEqual(m, that.m)
                && Equality.areEqual(n, that.n)
                && Equality.areEqual(o, that.o)
                && Equality.areEqual(p, that.p)
                && Equality.areEqual(q, that.q);
    }

    @Override
    public int hashCode() {
        int result = 0;
        result = result * 31 + (a == null ? 0 : a.hashCode());
        result = result * 31 + (b == null ? 0 : b.hashCode());
        result = result * 31 + (c == null ? 0 : c.hashCode());
        result = result * 31 + (d == null ? 0 : d.hashCode());
        result = result * 31 + (e == null ? 0 : e.hashCode());
        result = result * 31 + (f == null ? 0 : f.hashCode());
        result = result * 31 + (g == null ? 0 : g.hashCode());
        result = result * 31 + (h == null ? 0 : h.hashCode());
        result = result * 31 + (i == null ? 0 : i.hashCode());
        result = result * 31 + (j == null ? 0 : j.hashCode());
        result = result * 31 + (k == null ? 0 : k.hashCode());
        result = result * 31 + (l == null ? 0 : l.hashCode());
        result = result * 31 + (m == null ? 0 : m.hashCode());
        result = result * 31 + (n == null ? 0 : n.hashCode());
        result = result * 31 + (o == null ? 0 : o.hashCode());
        result = result * 31 + (p == null ? 0 : p.hashCode());
        result = result * 31 + (q == null ? 0 : q.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "ExpertSuiteCard(a=" + a + ", b=" + b + ", c=" + c + ", d=" + d + ", e=" + e + ", f=" + f + ", g=" + g + ", h=" + h + ", i=" + i + ", j=" + j + ", k=" + k + ", l=" + l + ", m=" + m + ", n=" + n + ", o=" + o + ", p=" + p + ", q=" + q + ")";
    }
}
