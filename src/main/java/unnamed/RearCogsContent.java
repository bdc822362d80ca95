/*
 * Composable body that draws a rear gear indicator. An outer box holds a left and a right half
 * area, each built from a selected flag and its own ey0, and a center box. The center box holds a
 * column with an "R" label, a row with frontChainring and the ll2.f text of rearCogs, and
 * rearTeeth followed by "T", flanked by left and right arrow icons whose weighting depends on the
 * matching selected flag. Every layout node is opened with the same f0, l or p0 and property-write
 * sequence, then closed later by composer.q(true). The arrow vectors are built once and cached in
 * static fields shared by every instance.
 */
package unnamed;

import java.util.ArrayList;

public final class RearCogsContent implements ty0 {
    public final boolean bigCogSelected;
    public final ey0 bigCogModifier;
    public final boolean smallCogSelected;
    public final ey0 smallCogModifier;
    public final long color;
    public final int rearTeeth;
    public final int frontChainring;
    public final int rearCogs;

    public RearCogsContent(
            boolean bigCogSelected,
            ey0 bigCogModifier,
            boolean smallCogSelected,
            ey0 smallCogModifier,
            long color,
            int rearTeeth,
            int frontChainring,
            int rearCogs) {
        this.bigCogSelected = bigCogSelected;
        this.bigCogModifier = bigCogModifier;
        this.smallCogSelected = smallCogSelected;
        this.smallCogModifier = smallCogModifier;
        this.color = color;
        this.rearTeeth = rearTeeth;
        this.frontChainring = frontChainring;
        this.rearCogs = rearCogs;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        kz0 composer = (kz0) obj;
        int changed = (Integer) obj2;
        // Only the low two bits of changed matter: (changed & 3) != 2 is false just when those
        // bits equal 2, so changed 6 gives false and 7 gives true. If T returns false, the else
        // branch calls W and nothing is emitted.
        if (composer.T(changed & 1, (changed & 3) != 2)) {
            xs0 size = mb3.c;
            py1 outerPolicy = nr.d(en0.g, false);
            // Before each node starts, Long.hashCode of composer.T, composer.m() and a modifier
            // from iy1.C are captured; they are written once the node exists.
            int hashCode = Long.hashCode(composer.T);
            oe2 locals = composer.m();
            f02 outerModifier = iy1.C(composer, size);
            h40.c.getClass();
            a50 nodeFactory = g40.b;
            // Start of the repeated node sequence: after f0, a node is made from nodeFactory when
            // composer.S is true, otherwise p0 is called; the center box, column and row repeat
            // this branch.
            composer.f0();
            if (composer.S) {
                composer.l(nodeFactory);
            } else {
                composer.p0();
            }
            // Writes go in a fixed order: policy, locals, key plus the ot2.w action, then
            // modifier; later nodes do the key pair in one ll2.p call.
            hf policyProperty = g40.f;
            ot2.x(policyProperty, composer, outerPolicy);
            hf localsProperty = g40.e;
            ot2.x(localsProperty, composer, locals);
            Integer keyValue = hashCode;
            hf keyProperty = g40.g;
            ot2.x(keyProperty, composer, keyValue);
            v9 keyAction = g40.h;
            ot2.w(composer, keyAction);
            hf modifierProperty = g40.d;
            ot2.x(modifierProperty, composer, outerModifier);
            en0 boxScope = en0.z;
            qp leftAlignment = en0.j;
            c02 dimension = c02.a;
            // Left half area: placed with leftAlignment, given 1.0F through mb3.c and 0.5F through
            // mb3.e, then passed to ad4.v with the big cog flag and its ey0.
            f02 bigCogArea = mb3.e(mb3.c(boxScope.h(dimension, leftAlignment), 1.0F), 0.5F);
            boolean bigSelected = this.bigCogSelected;
            nr.a(ad4.v(bigCogArea, bigSelected, null, this.bigCogModifier, 14), composer, 0);
            qp rightAlignment = en0.l;
            // Right half area, built the same way from rightAlignment and the small cog values.
            f02 smallCogArea = mb3.e(mb3.c(boxScope.h(dimension, rightAlignment), 1.0F), 0.5F);
            boolean smallSelected = this.smallCogSelected;
            nr.a(ad4.v(smallCogArea, smallSelected, null, smallCogModifier, 14), composer, 0);
            // The center box opens here and stays open until the second-to-last q(true), so the
            // column and both arrows are its children.
            py1 centerPolicy = nr.d(en0.k, false);
            int hashCode2 = Long.hashCode(composer.T);
            oe2 locals2 = composer.m();
            f02 centerModifier = iy1.C(composer, size);
            composer.f0();
            if (composer.S) {
                composer.l(nodeFactory);
            } else {
                composer.p0();
            }
            ot2.x(policyProperty, composer, centerPolicy);
            ot2.x(localsProperty, composer, locals2);
            ll2.p(hashCode2, composer, keyProperty, composer, keyAction);
            ot2.x(modifierProperty, composer, centerModifier);
            long j1 = this.color;
            // The color field goes to dc1.n here and is reused as the colour argument for the
            // first number and both arrows.
            dc1.n(j1, composer, 390);
            op horizontal = en0.t;
            a10 columnPolicy = z00.a(by2.c, horizontal, composer, 48);
            int hashCode3 = Long.hashCode(composer.T);
            oe2 locals3 = composer.m();
            f02 columnModifier = iy1.C(composer, dimension);
            composer.f0();
            if (composer.S) {
                composer.l(nodeFactory);
            } else {
                composer.p0();
            }
            ot2.x(policyProperty, composer, columnPolicy);
            ot2.x(localsProperty, composer, locals3);
            ll2.p(hashCode3, composer, keyProperty, composer, keyAction);
            ot2.x(modifierProperty, composer, columnModifier);
            // Styles and colours are read from the composer through jv3.a and s00.a; fields m, c
            // and h pick the text styles and s the shared text colour.
            bg3 typographyKey = jv3.a;
            fr3 labelStyle = ((hv3) composer.k(typographyKey)).m;
            bg3 colorsKey = s00.a;
            kq3.b(
                    "R",
                    null,
                    ((q00) composer.k(colorsKey)).s,
                    null,
                    0L,
                    null,
                    0L,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    labelStyle,
                    composer,
                    6,
                    0,
                    131066);
            // The row holds the two numbers side by side and is closed before the teeth text, so
            // that text lands in the column beneath it.
            xy2 rowPolicy = vy2.a(new uk(2.0F, true, new x5(6)), en0.r, composer, 54);
            int hashCode4 = Long.hashCode(composer.T);
            oe2 locals4 = composer.m();
            f02 rowModifier = iy1.C(composer, dimension);
            composer.f0();
            if (composer.S) {
                composer.l(nodeFactory);
            } else {
                composer.p0();
            }
            ot2.x(policyProperty, composer, rowPolicy);
            ot2.x(localsProperty, composer, locals4);
            ll2.p(hashCode4, composer, keyProperty, composer, keyAction);
            ot2.x(modifierProperty, composer, rowModifier);
            // The first number shown is frontChainring, whatever the variable says; frontChainring
            // 2 renders as "2".
            String rearCogsText = String.valueOf(this.frontChainring);
            fr3 chainringStyle = ((hv3) composer.k(typographyKey)).c;
            kq3.b(
                    rearCogsText,
                    null,
                    j1,
                    null,
                    0L,
                    hx0.m,
                    0L,
                    null,
                    0L,
                    0,
                    false,
                    1,
                    0,
                    chainringStyle,
                    composer,
                    1572864,
                    27648,
                    106426);
            // The rearCogs text comes from ll2.f with "/" and gets colors s as its colour
            // argument, not the color field.
            String rearCogText = ll2.f(this.rearCogs, "/");
            fr3 cogsStyle = ((hv3) composer.k(typographyKey)).h;
            hx0 cogsWeight = hx0.k;
            long j3 = ((q00) composer.k(colorsKey)).s;
            kq3.b(
                    rearCogText,
                    vx1.N(dimension, 0.0F, 0.0F, 0.0F, 6.0F, 7),
                    j3,
                    null,
                    0L,
                    cogsWeight,
                    0L,
                    null,
                    0L,
                    0,
                    false,
                    1,
                    0,
                    cogsStyle,
                    composer,
                    1572912,
                    27648,
                    106424);
            // Closes the row.
            composer.q(true);
            // For example, rearTeeth 11 renders as "11T".
            String rearTeethText = this.rearTeeth + "T";
            fr3 teethStyle = ((hv3) composer.k(typographyKey)).h;
            kq3.b(
                    rearTeethText,
                    null,
                    ((q00) composer.k(colorsKey)).s,
                    null,
                    0L,
                    null,
                    0L,
                    null,
                    0L,
                    0,
                    false,
                    1,
                    0,
                    teethStyle,
                    composer,
                    0,
                    27648,
                    106490);
            // Closes the column; the arrows that follow are children of the center box.
            composer.q(true);

            // Big cog icon (left arrow)
            d81 painterCached = SessionUtils.settingsStore;
            // The left arrow vector is built only while the static cache is null and is then
            // stored, so later calls and other instances reuse it.
            if (painterCached == null) {
                c81 builder = new c81("AutoMirrored.Filled.KeyboardArrowLeft", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, true, 96);
                int fillType = fy3.a;
                te3 brush = new te3(l00.b);
                ArrayList pathData = new ArrayList<>(32);
                pathData.add(new kd2(15.41F, 16.59F));
                pathData.add(new jd2(10.83F, 12.0F));
                pathData.add(new rd2(4.58F, -4.59F));
                pathData.add(new jd2(14.0F, 6.0F));
                pathData.add(new rd2(-6.0F, 6.0F));
                pathData.add(new rd2(6.0F, 6.0F));
                pathData.add(new rd2(1.41F, -1.41F));
                pathData.add(gd2.c);
                c81.a(builder, pathData, brush, null, 1.0F, 0, 2, 1.0F);
                painterCached = builder.b();
                SessionUtils.settingsStore = painterCached;
            }
            // Tinted with the color field; da2.i receives 0.9 when bigSelected is true and 0.25
            // otherwise, and the last argument is the description text.
            w71.a(
                    48,
                    0,
                    j1,
                    composer,
                    painterCached,
                    da2.i(mb3.j(vx1.N(boxScope.h(dimension, leftAlignment), 6.0F, 0.0F, 0.0F, 0.0F, 14), 20.0F),
                            bigSelected ? 0.9F : 0.25F),
                    "Rear bigger cog");
            // Small cog icon (right arrow)
            d81 painterCached2 = StatusText.sharedState;
            // Same one-time build for the right arrow, cached in StatusText.sharedState.
            if (painterCached2 == null) {
                c81 builder = new c81("AutoMirrored.Filled.KeyboardArrowRight", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, true, 96);
                int fillType2 = fy3.a;
                te3 brush2 = new te3(l00.b);
                ArrayList pathData2 = new ArrayList<>(32);
                pathData2.add(new kd2(8.59F, 16.59F));
                pathData2.add(new jd2(13.17F, 12.0F));
                pathData2.add(new jd2(8.59F, 7.41F));
                pathData2.add(new jd2(10.0F, 6.0F));
                pathData2.add(new rd2(6.0F, 6.0F));
                pathData2.add(new rd2(-6.0F, 6.0F));
                pathData2.add(new rd2(-1.41F, -1.41F));
                pathData2.add(gd2.c);
                c81.a(builder, pathData2, brush2, null, 1.0F, 0, 2, 1.0F);
                painterCached2 = builder.b();
                StatusText.sharedState = painterCached2;
            }
            // Right-side counterpart of the left arrow, weighted by smallSelected.
            w71.a(
                    48,
                    0,
                    j1,
                    composer,
                    painterCached2,
                    da2.i(mb3.j(vx1.N(boxScope.h(dimension, rightAlignment), 0.0F, 0.0F, 6.0F, 0.0F, 11), 20.0F),
                            smallSelected ? 0.9F : 0.25F),
                    "Rear smaller cog");
            // Closes the center box and then the outer box, pairing the four q(true) calls with
            // the four opened nodes.
            composer.q(true);
            composer.q(true);
        } else {
            composer.W();
        }
        return vv3.a;
    }
}
