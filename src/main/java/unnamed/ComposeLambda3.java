/*
 * Holds the captured arguments of one of two composable lambdas and runs the matching one when
 * invoked with a composer and change flags. The first constructor sets branch 0, which reads the
 * scale from the graphics host, chains size, range, scroll, caller and text-style modifiers, and
 * sets composable content. The second sets branch 1, which re-calls ProfileScreens.SectionTabs
 * with the captured values. Fields are shared between the branches and hold different types in
 * each, and invoke casts them back by branch. Branch 0 writes scrollOffsetState.lastSelection, so
 * each pass compares against the previous one.
 */
package unnamed;

import java.util.List;

public final class ComposeLambda3 implements ObjectPairOperation {
    /**
     * Set to 0 by the first constructor and 1 by the second; any value other than 0 takes the
     * default path in invoke.
     */
    public final int branch;
    public final Object owner;
    public final Object attributes;
    public final Object items;
    public final int count;
    public final int index;
    public final Object key;
    public final Object modifier;
    public final Object title;
    public final Object label;
    public final Object leading;
    public final Object trailing;
    public final Object callback;
    public final Object action;
    public final boolean enabled;
    public final ValueFunction transform;
    public final Object menu;
    public final Object shape;

    public ComposeLambda3(GraphicsHost graphicsHost,  FieldTextStyle textStyle,int bl,int i,ScrollOffsetState scrollOffsetState,ScrollKey Q,PrimitiveMetadata primitiveMetadata,Modifier2 instance,Modifier2 PackagePrivateParcelableSparseArray,Modifier2 instance3,Modifier2 instance2,
                          ScrollCallback scrollCallback,TimeSource2 timeSource2,boolean bl2,ValueFunction mutableState,Mapper mutableFloatState,Density2 layoutCoordinates) {
        this.branch = 0;
        this.owner = graphicsHost;
        this.attributes = textStyle;
        this.count = bl;
        this.index = i;
        this.items = scrollOffsetState;
        this.key = Q;
        this.modifier = primitiveMetadata;
        this.title = instance;
        this.label = PackagePrivateParcelableSparseArray;
        this.leading = instance3;
        this.trailing = instance2;
        this.callback = scrollCallback;
        this.action = timeSource2;
        this.enabled = bl2;
        this.transform = mutableState;
        this.menu = mutableFloatState;
        this.shape = layoutCoordinates;
    }

    public ComposeLambda3(DirectionEnum directionEnum, PortalStream portalStream, List list, boolean bl, String string,
                          String string2, String string3, ActionSupplier function0,ValueFunction function1,ValueFunction
                          function12,ValueFunction function13,ActionSupplier function02,
                          ValueFunction function14,ActionSupplier function03,ValueFunction function15,int i,int n){
        this.branch = 1;
        this.owner = directionEnum;
        this.attributes = portalStream;
        this.items = list;
        this.enabled = bl;
        this.key = string;
        this.modifier = string2;
        this.title = string3;
        this.label = function0;
        this.transform = function1;
        this.leading = function12;
        this.trailing = function13;
        this.callback = function02;
        this.action = function14;
        this.menu = function03;
        this.shape = function15;
        // Here count and index receive the trailing i and n, which become the two flag arguments
        // of SectionTabs.
        this.count = i;
        this.index = n;
    }

    @Override
    public final Object invoke(Object object,Object object2){
        int n = this.branch;
        // Both branches return this shared unit value, except the path for an unsupported
        // direction.
        UnitValue unit = UnitValue.INSTANCE;
        int n2 = this.count;
        Object object3 = this.shape;
        Object object4 = this.menu;
        Object object5 = this.action;
        Object object6 = this.callback;
        Object object7 = this.trailing;
        Object object8 = this.leading;
        Object object9 = this.label;
        Object object10 = this.title;
        Object object11 = this.modifier;
        Object object12 = this.key;
        Object object13 = this.items;
        Object object14 = this.attributes;
        Object object15 = this.owner;
        switch (n) {
            case 0:{
                GraphicsHost graphicsHost=(GraphicsHost)object15;
                FieldTextStyle textStyle=(FieldTextStyle)object14;
                int n3=n2;
                int n4=this.index;
                ScrollOffsetState scrollOffsetState=(ScrollOffsetState)object13;
                ScrollKey Q=(ScrollKey)object12;
                long l=Q.packed;
                PrimitiveMetadata primitiveMetadata=(PrimitiveMetadata)object11;
                Modifier2 instance=(Modifier2)object10;
                Modifier2 PackagePrivateParcelableSparseArray=(Modifier2)object9;
                Modifier2 instance2=(Modifier2)object8;
                Modifier2 instance3=(Modifier2)object7;
                ScrollCallback scrollCallback=(ScrollCallback)object6;
                TimeSource2 timeSource2=(TimeSource2)object5;
                Mapper mutableFloatState=(Mapper)object4;
                Density2 layoutCoordinates2=(Density2)object3;
                UiComposer composer=(UiComposer)object;
                int flags=(Integer)object2;
                // When the composer reports that the group need not run, it skips to the group end
                // and returns without building anything.
                if (!composer.shouldExecute(flags&1,(flags&3)!=2)) {
                    composer.skipToGroupEnd();
                    return unit;
                }
                // The scale read from the host's state drives the size modifier built next.
                float scale = ((ScaleValue)((MutableState2)graphicsHost.scaleState).getValue()).scale;
                Modifier2 instance4=SizeModifiers.size(Dimension.EMPTY,scale,2);
                TextNormalizer.checkRange(n3,n4);
                // The range modifier is added only when the pair differs from (1,
                // Integer.MAX_VALUE), after checkRange has seen both values.
                if (n3!=1||n4!=Integer.MAX_VALUE) {
                    instance4=instance4.then(new ItemRange(textStyle,n3,n4));
                }
                boolean changed = composer.changed(graphicsHost);
                Object remembered = composer.rememberedValue();
                // Recreates the scroll action only when the host changed or nothing was remembered
                // yet, so later passes reuse one instance per host.
                if (changed || remembered == TrackDefaults.defaults) {
                    remembered = new ScrollActionSupplier(8, graphicsHost);
                    composer.updateRememberedValue(remembered);
                }
                ActionSupplier onScroll = (ActionSupplier)remembered;
                ScrollDirection direction = (ScrollDirection)((MutableState2) scrollOffsetState.orientation).getValue();
                int defaultOffset = IntConstants.DEFAULT;
                // follow whichever end of the packed range moved since the last pass
                int offset = (int)(l >> 32);
                long previous = scrollOffsetState.lastSelection;
                if (offset == (int)(previous >> 32)) {
                    offset = (int)(l & 0xffffffffL);
                    if (offset == (int)(previous & 0xffffffffL)) {
                        offset = IntConstants.offsetOf(l);
                    }
                }
                // Stored after the comparison so the next pass measures against this selection.
                scrollOffsetState.lastSelection = l;
                ScrollConfig config = ScrollConfigFactory.create(primitiveMetadata, Q.text);
                int ordinal = direction.ordinal();
                Modifier2 scrollModifier;
                // Ordinal 0 picks the vertical modifier and 1 the horizontal one; any other
                // ordinal fails the assertion and returns null instead of unit.
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        ProtoAssert.fail();
                        return null;
                    }
                    scrollModifier = new HorizontalScrollLayoutModifier(scrollOffsetState, offset, config, onScroll);
                } else {
                    scrollModifier = new VerticalScrollLayoutModifier(scrollOffsetState, offset, config, onScroll);
                }
                // Chain order: the size-and-range modifier passed through clearTintModifier, then
                // scroll, then the four caller modifiers around the text-style element, and
                // finally the scroll callback attachment; the content receives the fields enabled
                // and transform directly.
                SystemBarsController.setContent(ModifierExtensions.attach(ComposeUiHelpers.clearTintModifier(instance4).then(scrollModifier).then(instance).then(PackagePrivateParcelableSparseArray).then(new ModifierElement2(textStyle)).then(instance2).then(instance3), scrollCallback),
                        FocusUtils2.composableLambda(1412697320, new ScrollContent(timeSource2, graphicsHost, enabled, transform, Q, mutableFloatState, layoutCoordinates2, n4, 2), composer), composer, 48);
                break;
            }
            default:{
                DirectionEnum directionEnum=(DirectionEnum)object15;
                PortalStream portalStream=(PortalStream)object14;
                List list=(List)object13;
                String string=(String)object12;
                String string2=(String)object11;
                String string3=(String)object10;
                ActionSupplier Function=(ActionSupplier)object9;
                ValueFunction Function2=(ValueFunction)object8;
                ValueFunction Function3=(ValueFunction)object7;
                ActionSupplier Function4=(ActionSupplier)object6;
                ValueFunction Function5=(ValueFunction)object5;
                ActionSupplier Function6=(ActionSupplier)object4;
                ValueFunction Function7=(ValueFunction)object3;
                UiComposer composer=(UiComposer)object;
                ((Integer)object2).intValue();
                // The lowest bit is set on the first captured int before updateChangedFlags; the
                // second captured int goes through updateChangedFlags as it is.
                n2=RecomposeFlags.updateChangedFlags(n2|1);
                int n5=RecomposeFlags.updateChangedFlags(this.index);
                // Arguments go out in the second constructor's parameter order, so the field
                // renaming has no effect on what SectionTabs receives.
                ProfileScreens.SectionTabs(directionEnum, portalStream, list, enabled, string, string2, string3, Function, transform, Function2, Function3, Function4, Function5, Function6, Function7, composer, n2, n5);
            }
        }
        return unit;
    }
}
