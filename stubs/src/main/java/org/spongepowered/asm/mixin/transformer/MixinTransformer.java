// Stand-in for SpongePowered Mixin's class transformer: merges each mixin into its target class as it loads.
package org.spongepowered.asm.mixin.transformer;

import java.io.IOException;
import java.io.InputStream;
import java.lang.instrument.ClassFileTransformer;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.SimpleRemapper;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FieldNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.JumpInsnNode;
import org.objectweb.asm.tree.LabelNode;
import org.objectweb.asm.tree.LdcInsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.TypeInsnNode;
import org.objectweb.asm.tree.VarInsnNode;

final class MixinTransformer implements ClassFileTransformer, Opcodes {
    private static final String CI = "org/spongepowered/asm/mixin/injection/callback/CallbackInfo";
    private static final String CIR = CI + "Returnable";
    private static final String SHADOW = "Lorg/spongepowered/asm/mixin/Shadow;";
    private static final String INJECT = "Lorg/spongepowered/asm/mixin/injection/Inject;";

    /** A mixin read at start: its internal name, its unchanged bytes as a tree, its config's defaultRequire. */
    record MixinClass(String name, ClassNode node, int defaultRequire) {
    }

    private final Map<String, List<MixinClass>> byTarget;
    private final boolean debug;

    MixinTransformer(Map<String, List<MixinClass>> byTarget, boolean debug) {
        this.byTarget = byTarget;
        this.debug = debug;
    }

    @Override
    public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
        List<MixinClass> mixins = name == null ? null : byTarget.get(name);
        if (mixins == null) return null;
        try {
            ClassNode target = new ClassNode();
            new ClassReader(bytes).accept(target, ClassReader.SKIP_FRAMES);
            List<MethodNode> originals = new ArrayList<>(target.methods);
            List<String> errors = new ArrayList<>();
            for (MixinClass mixin : mixins) apply(mixin, target, originals, errors);
            // Unlike real Mixin, which throws InjectionError during transformation, an unmet
            // require still lets the class be defined here and fails only when the class is first
            // initialised.
            if (!errors.isEmpty()) failInitialisation(target, String.join("; ", errors));
            ClassWriter writer = new Writer(loader);
            target.accept(writer);
            return writer.toByteArray();
        } catch (Throwable t) {
            System.err.println("Mixin: could not apply mixins to " + name + ", left unchanged");
            t.printStackTrace();
            return null;
        }
    }

    private void apply(MixinClass mixin, ClassNode target, List<MethodNode> originals, List<String> errors) {
        ClassNode mx = new ClassNode();
        mixin.node().accept(new ClassRemapper(mx, new SimpleRemapper(mixin.name(), target.name)));
        for (FieldNode f : mx.fields) {
            if (!has(f.invisibleAnnotations, SHADOW)) target.fields.add(f);
        }
        for (MethodNode m : mx.methods) {
            if (m.name.startsWith("<") || (m.access & ACC_ABSTRACT) != 0 || has(m.invisibleAnnotations, SHADOW)) continue;
            target.methods.removeIf(o -> o.name.equals(m.name) && o.desc.equals(m.desc));
            target.methods.add(m);
        }
        for (MethodNode handler : mx.methods) {
            AnnotationNode inject = find(handler.invisibleAnnotations, INJECT);
            if (inject == null) continue;
            List<String> selectors = value(inject, "method", List.of());
            boolean cancellable = value(inject, "cancellable", false);
            int require = value(inject, "require", -1);
            if (require < 0) require = mixin.defaultRequire();
            int count = 0;
            for (MethodNode m : originals) {
                if (!matches(selectors, m, handler)) continue;
                for (AnnotationNode at : value(inject, "at", List.<AnnotationNode>of())) {
                    inject(target, m, handler, value(at, "value", ""), cancellable);
                    if (debug) System.out.println("Mixin " + mixin.name().replace('/', '.') + ": " + handler.name + " injected into "
                            + target.name + "." + m.name + m.desc + " at " + value(at, "value", ""));
                }
                count++;
            }
            if (count == 0 && require > 0) {
                String message = "Mixin " + mixin.name().replace('/', '.') + ": no target method " + String.join(", ", selectors)
                        + " in " + target.name + " (require = " + require + ")";
                System.err.println(message);
                errors.add(message);
            }
        }
    }

    /** A selector names the method, or the method with its descriptor; the handler takes the target's arguments or none. */
    private static boolean matches(List<String> selectors, MethodNode m, MethodNode handler) {
        if (m.name.startsWith("<") || ((m.access ^ handler.access) & ACC_STATIC) != 0) return false;
        // A selector must equal the name, or the name plus descriptor, exactly; real Mixin also
        // accepts owner-qualified selectors, wildcards and regex patterns.
        if (selectors.stream().noneMatch(s -> s.equals(s.indexOf('(') < 0 ? m.name : m.name + m.desc))) return false;
        Type[] args = Type.getArgumentTypes(m.desc);
        Type[] params = Type.getArgumentTypes(handler.desc);
        String callback = Type.getReturnType(m.desc).getSort() == Type.VOID ? CI : CIR;
        if (params.length == 0 || !params[params.length - 1].getDescriptor().equals("L" + callback + ";")) return false;
        // A handler whose parameters don't fit is silently treated as no match, where real Mixin
        // rejects the handler with an error.
        return params.length == 1 || Arrays.equals(args, Arrays.copyOf(params, params.length - 1));
    }

    private static void inject(ClassNode target, MethodNode m, MethodNode handler, String at, boolean cancellable) {
        if (at.equals("HEAD")) {
            m.instructions.insert(callback(target, m, handler, false, cancellable));
            return;
        }
        // Injection points that real Mixin supports, such as INVOKE and FIELD, throw here.
        if (!at.equals("RETURN") && !at.equals("TAIL")) throw new IllegalArgumentException("Unknown @At(\"" + at + "\") on " + handler.name);
        List<AbstractInsnNode> returns = new ArrayList<>();
        for (AbstractInsnNode insn : m.instructions) {
            if (insn.getOpcode() >= IRETURN && insn.getOpcode() <= RETURN) returns.add(insn);
        }
        if (at.equals("TAIL") && !returns.isEmpty()) returns = returns.subList(returns.size() - 1, returns.size());
        for (AbstractInsnNode insn : returns) m.instructions.insertBefore(insn, callback(target, m, handler, true, cancellable));
    }

    /**
     * Creates the callback in a new local, calls the handler and, at HEAD, returns at once when it was cancelled;
     * before a return of a value, it leaves the callback's return value (initially the original) on the stack.
     */
    private static InsnList callback(ClassNode target, MethodNode m, MethodNode handler, boolean atReturn, boolean cancellable) {
        Type ret = Type.getReturnType(m.desc);
        boolean isVoid = ret.getSort() == Type.VOID;
        boolean isStatic = (m.access & ACC_STATIC) != 0;
        String type = isVoid ? CI : CIR;
        int ci = m.maxLocals;
        int original = ci + 1;
        m.maxLocals += 1 + (atReturn && !isVoid ? ret.getSize() : 0);
        InsnList code = new InsnList();
        if (atReturn && !isVoid) code.add(new VarInsnNode(ret.getOpcode(ISTORE), original));
        code.add(new TypeInsnNode(NEW, type));
        code.add(new InsnNode(DUP));
        code.add(new LdcInsnNode(m.name));
        code.add(new InsnNode(cancellable ? ICONST_1 : ICONST_0));
        if (isVoid) {
            code.add(new MethodInsnNode(INVOKESPECIAL, type, "<init>", "(Ljava/lang/String;Z)V", false));
        } else {
            if (atReturn) {
                code.add(new VarInsnNode(ret.getOpcode(ILOAD), original));
                box(code, ret);
            } else {
                code.add(new InsnNode(ACONST_NULL));
            }
            code.add(new MethodInsnNode(INVOKESPECIAL, type, "<init>", "(Ljava/lang/String;ZLjava/lang/Object;)V", false));
        }
        code.add(new VarInsnNode(ASTORE, ci));
        if (!isStatic) code.add(new VarInsnNode(ALOAD, 0));
        if (Type.getArgumentTypes(handler.desc).length > 1) {
            int slot = isStatic ? 0 : 1;
            for (Type arg : Type.getArgumentTypes(m.desc)) {
                code.add(new VarInsnNode(arg.getOpcode(ILOAD), slot));
                slot += arg.getSize();
            }
        }
        code.add(new VarInsnNode(ALOAD, ci));
        int invoke = (handler.access & ACC_STATIC) != 0 ? INVOKESTATIC : (handler.access & ACC_PRIVATE) != 0 ? INVOKESPECIAL : INVOKEVIRTUAL;
        code.add(new MethodInsnNode(invoke, target.name, handler.name, handler.desc, (target.access & ACC_INTERFACE) != 0));
        if (atReturn) {
            if (!isVoid) returnValue(code, ci, ret);
        } else if (cancellable) {
            LabelNode proceed = new LabelNode();
            code.add(new VarInsnNode(ALOAD, ci));
            code.add(new MethodInsnNode(INVOKEVIRTUAL, type, "isCancelled", "()Z", false));
            code.add(new JumpInsnNode(IFEQ, proceed));
            if (!isVoid) returnValue(code, ci, ret);
            code.add(new InsnNode(ret.getOpcode(IRETURN)));
            code.add(proceed);
        }
        return code;
    }

    private static void returnValue(InsnList code, int ci, Type ret) {
        code.add(new VarInsnNode(ALOAD, ci));
        code.add(new MethodInsnNode(INVOKEVIRTUAL, CIR, "getReturnValue", "()Ljava/lang/Object;", false));
        String box = boxOf(ret);
        code.add(new TypeInsnNode(CHECKCAST, box != null ? box : ret.getInternalName()));
        if (box != null) code.add(new MethodInsnNode(INVOKEVIRTUAL, box, ret.getClassName() + "Value", "()" + ret.getDescriptor(), false));
    }

    private static void box(InsnList code, Type type) {
        String box = boxOf(type);
        if (box != null) code.add(new MethodInsnNode(INVOKESTATIC, box, "valueOf", "(" + type.getDescriptor() + ")L" + box + ";", false));
    }

    private static String boxOf(Type type) {
        return switch (type.getSort()) {
            case Type.BOOLEAN -> "java/lang/Boolean";
            case Type.CHAR -> "java/lang/Character";
            case Type.BYTE -> "java/lang/Byte";
            case Type.SHORT -> "java/lang/Short";
            case Type.INT -> "java/lang/Integer";
            case Type.FLOAT -> "java/lang/Float";
            case Type.LONG -> "java/lang/Long";
            case Type.DOUBLE -> "java/lang/Double";
            default -> null;
        };
    }

    /** Makes the class fail to initialise with the message: its static initialiser throws new Error(message) first. */
    private static void failInitialisation(ClassNode target, String message) {
        MethodNode clinit = target.methods.stream().filter(m -> m.name.equals("<clinit>")).findFirst().orElse(null);
        if (clinit == null) {
            clinit = new MethodNode(ACC_STATIC, "<clinit>", "()V", null, null);
            clinit.instructions.add(new InsnNode(RETURN));
            target.methods.add(clinit);
        }
        InsnList code = new InsnList();
        code.add(new TypeInsnNode(NEW, "java/lang/Error"));
        code.add(new InsnNode(DUP));
        code.add(new LdcInsnNode(message));
        code.add(new MethodInsnNode(INVOKESPECIAL, "java/lang/Error", "<init>", "(Ljava/lang/String;)V", false));
        code.add(new InsnNode(ATHROW));
        clinit.instructions.insert(code);
    }

    private static boolean has(List<AnnotationNode> annotations, String desc) {
        return find(annotations, desc) != null;
    }

    private static AnnotationNode find(List<AnnotationNode> annotations, String desc) {
        if (annotations != null) {
            for (AnnotationNode a : annotations) if (a.desc.equals(desc)) return a;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    static <T> T value(AnnotationNode annotation, String key, T fallback) {
        for (int i = 0; annotation.values != null && i < annotation.values.size(); i += 2) {
            if (annotation.values.get(i).equals(key)) return (T) annotation.values.get(i + 1);
        }
        return fallback;
    }

    /** Computes frames without loading classes: superclass chains are read from class bytes. */
    private static final class Writer extends ClassWriter {
        private final ClassLoader loader;

        Writer(ClassLoader loader) {
            super(COMPUTE_FRAMES);
            this.loader = loader;
        }

        @Override
        protected String getCommonSuperClass(String a, String b) {
            List<String> chain = new ArrayList<>();
            for (String t = a; t != null; t = superOf(t)) chain.add(t);
            for (String t = b; t != null; t = superOf(t)) if (chain.contains(t)) return t;
            return "java/lang/Object";
        }

        /** The superclass, or null for interfaces, java/lang/Object and classes whose bytes can't be read. */
        private String superOf(String name) {
            InputStream found = loader != null ? loader.getResourceAsStream(name + ".class") : null;
            if (found == null) found = ClassLoader.getSystemResourceAsStream(name + ".class");
            if (found == null) return null;
            try (InputStream in = found) {
                ClassReader reader = new ClassReader(in);
                return (reader.getAccess() & ACC_INTERFACE) != 0 ? null : reader.getSuperName();
            } catch (IOException e) {
                return null;
            }
        }
    }
}
